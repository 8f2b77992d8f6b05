/*
 * Fills the my-comments tab through ForumPresenter.loadComments and adds a notice header above the
 * list for a user barred from commenting. setBlack can be called before or after the views exist:
 * the flag is kept in a field that initViews applies when it builds the header, and a later call
 * changes the header directly. A tap opens PostDetailActivity at the commented note with the
 * comment's id.
 */
package com.selsavex.zixun.ui.post;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.forum.InfoForumCommentResponseEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

/**
 * My comments on posts; one opens its post at that comment. A user barred from commenting is told
 * so above them.
 */
public class MyForumTab3Fragment extends MyForumListFragment<InfoForumCommentResponseEntity.MyComment, InfoForumCommentResponseEntity> {

    private boolean black;
    private View blackNotice;

    /**
     * Whether I am barred from commenting.
     */
    public void setBlack(boolean black) {
        this.black = black;
        // Null until initViews runs; the stored flag covers that case.
        if (blackNotice != null) {
            blackNotice.setVisibility(black ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        blackNotice = getLayoutInflater().inflate(R.layout.layout_forum_black_notice, recyclerView, false);
        blackNotice.setVisibility(black ? View.VISIBLE : View.GONE);
        adapter.addHeaderView(blackNotice);
        // Keeps the header visible next to the empty layout when there are no comments.
        adapter.setHeaderAndEmpty(true);
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<InfoForumCommentResponseEntity.MyComment> items) {
        return new BaseQuickAdapter<InfoForumCommentResponseEntity.MyComment, BaseViewHolder>(R.layout.item_forum_message, items) {
            @Override
            protected void convert(BaseViewHolder holder, InfoForumCommentResponseEntity.MyComment item) {
                // The comment text is the first line; the second formats the note's title and the
                // comment time into a string resource.
                holder.setText(R.id.title, item.getContent());
                holder.setText(R.id.content, mContext.getString(R.string.post_my_comment_on, item.getNoteTitle(), item.getFormatTime()));
                // Comments carry no read state, so the unread dot is always hidden.
                holder.setGone(R.id.unread, false);
            }
        };
    }

    @Override
    protected void load(HashMap params, RemoteDataSource.RemoteResultCallback<InfoForumCommentResponseEntity, Error> callback) {
        presenter.loadComments(params, callback);
    }

    @Override
    protected List<InfoForumCommentResponseEntity.MyComment> records(InfoForumCommentResponseEntity result) {
        return result.getRecords();
    }

    @Override
    protected int total(InfoForumCommentResponseEntity result) {
        return result.getTotalRecords();
    }

    @Override
    protected void onItemClick(InfoForumCommentResponseEntity.MyComment item) {
        startActivity(PostDetailActivity.buildIntent(getActivity(), item.getNoteId(), item.getId()));
    }
}
