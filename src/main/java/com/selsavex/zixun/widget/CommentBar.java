/*
 * Inflates the post's bottom bar into itself, keeps the comment-count, like and collect text
 * views, and sends taps on five of its children to one OnOptionClickListener. The screen pushes
 * counts and states in through the setters, which format them with string resources. It learns of
 * taps only through the listener. The bar keeps nothing about the post except what its views show.
 */
package com.selsavex.zixun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qjzx.o2o.R;

/**
 * The bar under a post: the comment input, the comments with their count, the like with its
 * count, collect and share.
 */
public class CommentBar extends LinearLayout implements View.OnClickListener {

    /**
     * Callbacks for the five tappable parts: onCommentClick is for the input field, and
     * onCommentIconClick is for the view that shows the comment count.
     */
    public interface OnOptionClickListener {
        void onCommentIconClick();

        void onCommentClick();

        void onShareClick();

        void onSupportClick();

        void onCollectClick();
    }

    private final TextView commentCountView;
    private final TextView supportView;
    private final TextView collectView;
    private OnOptionClickListener listener;

    public CommentBar(Context context) {
        this(context, null);
    }

    public CommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's views as children of the bar, so the findViewById
        // calls below can find them. The layout must contain all five ids, or the casts and
        // setOnClickListener calls throw.
        LayoutInflater.from(context).inflate(R.layout.layout_comment_bar, this, true);
        commentCountView = (TextView) findViewById(R.id.comment_icon);
        supportView = (TextView) findViewById(R.id.support_btn);
        collectView = (TextView) findViewById(R.id.collect_btn);
        findViewById(R.id.comment_input).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        supportView.setOnClickListener(this);
        collectView.setOnClickListener(this);
    }

    public void setOnOptionCLickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the number into the post_bar_comments format string, so 12 shows that string with 12 in
     * place of its argument.
     */
    public void setCommentCount(int count) {
        commentCountView.setText(getContext().getString(R.string.post_bar_comments, count));
    }

    public void setSupportCount(int count) {
        supportView.setText(getContext().getString(R.string.post_bar_likes, count));
    }

    /**
     * Only toggles the selected flag; the like count text is set separately by setSupportCount.
     */
    public void setSupportState(boolean supported) {
        supportView.setSelected(supported);
    }

    /**
     * Unlike the like, collecting changes both the selected flag and the label, which switches
     * between has_collected and collect.
     */
    public void setCollectState(boolean collected) {
        collectView.setSelected(collected);
        collectView.setText(collected ? R.string.has_collected : R.string.collect);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped, not queued.
        if (listener == null) {
            return;
        }
        // Dispatches by view id; an id other than the five wired in the constructor matches
        // nothing and calls nothing.
        int id = v.getId();
        if (id == R.id.comment_input) {
            listener.onCommentClick();
        } else if (id == R.id.comment_icon) {
            listener.onCommentIconClick();
        } else if (id == R.id.support_btn) {
            listener.onSupportClick();
        } else if (id == R.id.collect_btn) {
            listener.onCollectClick();
        } else if (id == R.id.share_btn) {
            listener.onShareClick();
        }
    }
}
