/*
 * Shows CommentItemEntity rows from the shared list and, after them, an optional footer row whose
 * text switches between loading and end of list. The first hotCount rows carry the hot tag, and
 * getInsertPosition reports the index that follows them. Each setter for footer and loading state
 * calls notifyDataSetChanged, so the row count and footer text update together. Row taps and
 * delete taps are passed on to the owning ArticleCommentActivity.
 */
package com.selsavex.zixun.ui.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.ui.base.adapter.BaseListAdapter2;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

/**
 * An article's comments, the hot ones first, then a footer row that shows loading or the end of
 * the list. A tap opens the comment; the user's own comments can be deleted.
 */
public class CommentAdapter extends BaseListAdapter2<CommentItemEntity> {

    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_FOOTER = 1;

    private final ArticleCommentActivity activity;
    /**
     * The first hotCount list entries are the hot comments; the caller keeps this in step with the
     * list.
     */
    private int hotCount;
    private boolean footerVisible;
    private boolean loading;

    public CommentAdapter(Context context, ArticleCommentActivity activity) {
        super(context);
        this.activity = activity;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    /**
     * Where a new comment goes: right after the hot ones.
     */
    public int getInsertPosition() {
        return hotCount;
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        notifyDataSetChanged();
    }

    public void showLoading() {
        loading = true;
        notifyDataSetChanged();
    }

    public void hideLoading() {
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer is one extra row shown when either flag is set: 10 comments with loading on
        // give 11 rows, and the footer sits at index 10.
        return getListSize() + (footerVisible || loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer.
        return position < getListSize() ? TYPE_COMMENT : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer layout's root is cast to TextView in onBindViewHolder, so it must be one.
        int layout = viewType == TYPE_COMMENT ? R.layout.item_article_comment : R.layout.footer_no_more_data;
        return new RecyclerView.ViewHolder(mInflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) view).setText(loading ? "加载中…" : "没有更多了");
            return;
        }
        final CommentItemEntity comment = mList.get(position);
        // The position is kept so the tap handler passes the index the row had when bound.
        final int index = position;
        ((JiaSimpleDraweeView) view.findViewById(R.id.img_heard)).setImageUrl(comment.getUserPhoto());
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(comment.getUserName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(comment.getFormatTime());
        ((TextView) view.findViewById(R.id.tv_content)).setText(comment.getContent());
        TextView like = (TextView) view.findViewById(R.id.tv_like);
        like.setSelected(comment.isHasSupported());
        like.setText(comment.getSupportCount() > 0 ? String.valueOf(comment.getSupportCount()) : "赞");
        // The hot tag is set on every bind, so recycled rows do not keep it.
        view.findViewById(R.id.tv_hot).setVisibility(position < hotCount ? View.VISIBLE : View.GONE);
        View delete = view.findViewById(R.id.tv_delete);
        // Delete is offered only when signed in and the comment's user id equals the session's.
        boolean mine = UserSession.isLoggedIn() && TextUtils.equals(UserSession.getUserId(), comment.getUserId());
        delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.deleteComment(comment);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openCommentDetail(comment, index);
            }
        });
    }
}
