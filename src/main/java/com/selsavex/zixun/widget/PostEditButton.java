package com.selsavex.zixun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsavex.zixun.model.post.PostItemBean;
import com.qjzx.o2o.R;

/**
 * A forum manager's button on a post. It opens the actions: audit, lock, top, essence, take down
 * and move (text_view1 to text_view6), each named for the post's state.
 */
public class PostEditButton extends FrameLayout implements View.OnClickListener {

    public interface OnManageClickListener {
        void onButtonsClick(View action);
    }

    private static final int[] ACTIONS = {R.id.text_view1, R.id.text_view2, R.id.text_view3,
            R.id.text_view4, R.id.text_view5, R.id.text_view6};

    private final View panel;
    private OnManageClickListener listener;

    public PostEditButton(Context context) {
        this(context, null);
    }

    public PostEditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_post_edit_button, this, true);
        panel = findViewById(R.id.manage_panel);
        findViewById(R.id.manage_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        for (int id : ACTIONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setListener(OnManageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Audit is offered for a post not yet audited; the others say what they will do to this post.
     */
    public void setPostDetailInfo(PostItemBean post) {
        if (post == null) {
            return;
        }
        findViewById(R.id.text_view1).setVisibility("wait_audit".equals(post.getStatus()) ? VISIBLE : GONE);
        ((TextView) findViewById(R.id.text_view2)).setText(post.isLocked() ? R.string.post_manage_unlock : R.string.post_manage_lock);
        ((TextView) findViewById(R.id.text_view3)).setText(post.isTop() ? R.string.post_manage_untop : R.string.post_manage_top);
        ((TextView) findViewById(R.id.text_view4)).setText(post.isEssence() ? R.string.post_manage_unessence : R.string.post_manage_essence);
    }

    @Override
    public void onClick(View v) {
        panel.setVisibility(GONE);
        if (listener != null) {
            listener.onButtonsClick(v);
        }
    }
}
