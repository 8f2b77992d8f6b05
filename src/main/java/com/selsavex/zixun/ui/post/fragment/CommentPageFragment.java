/*
 * Supplies the comment-page behaviour shared by the post screens. The arguments carry the post,
 * the page index and the page count, and onCreate restores the post before the base fragment sets
 * itself up. The adapter routes each tap to delete, reply or like. showComments rebuilds a page's
 * rows, with a title row on page 0 only. Deletions and new comments then keep commentList, the
 * adapter and the post's comment count in step.
 */
package com.selsavex.zixun.ui.post.fragment;

import android.os.Bundle;
import android.view.View;

import com.selsavex.common.dialog.AlertDialogBuilder;
import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.ui.base.adapter.BaseCommentListAdapter;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * A page of a post's comments, ten a page. A tap on one's own comment offers to delete it, a tap
 * on another's replies to it; a like needs a login first, which is done after it.
 */
public abstract class CommentPageFragment extends BasePostPageFragment {

    protected static final String EXTRA_POST = "extra_post_bean";

    /**
     * The page count is stored under "extra_page_size". PageIndexDialogFragment reads the same two
     * keys as its current page and page count.
     */
    protected static Bundle pageArguments(PostItemBean post, int pageIndex, int pageCount) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_POST, post);
        bundle.putInt("extra_page_index", pageIndex);
        bundle.putInt("extra_page_size", pageCount);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The post is read from the arguments only when no factory has set it, for example when
        // the fragment is rebuilt from its Bundle. postId follows the post and stays null when the
        // parcel holds none.
        if (postItem == null && getArguments() != null) {
            setPostItem((PostItemBean) getArguments().getParcelable(EXTRA_POST));
            postId = postItem == null ? null : postItem.getId();
        }
        // The post is set before super.onCreate, so the base's onCreate already finds postItem and
        // postId.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_page;
    }

    @Override
    protected BaseCommentListAdapter createAdapter() {
        return new BaseCommentListAdapter(new ArrayList<CommentItemEntity>()) {
            @Override
            protected void onCommentClick(CommentItemEntity item) {
                // A comment counts as one's own only when its user id equals the session's. A
                // comment with no user id is treated as someone else's, so tapping it opens a
                // reply.
                if (item.getUserId() != null && item.getUserId().equals(UserSession.getUserId())) {
                    askDelete(item);
                } else {
                    pageCallbacks.onReplyComment(item);
                }
            }

            @Override
            protected void onReplyClick(CommentItemEntity item, int position) {
                pageCallbacks.onReplyComment(item);
            }

            @Override
            protected void onLikeClick(CommentItemEntity item, int position) {
                // The row is recorded before either branch. pendingAction 0 is the code for a
                // comment like; PostDetailPageFragment uses 8 to 10 for its own actions and -1 for
                // none.
                currentPosition = position;
                if (UserSession.isLoggedIn()) {
                    toggleSupport(item);
                } else {
                    pendingAction = 0;
                    startActivity(LoginByPhoneActivity.createIntent(getActivity()));
                }
            }
        };
    }

    private void askDelete(final CommentItemEntity item) {
        new AlertDialogBuilder(getActivity()).builder()
                .setMessage(getString(R.string.post_comment_delete_ask))
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at confirm time, not when the dialog opened,
                        // because onCommentUpdated can insert rows in the meantime. It is -1 if
                        // the item is no longer in the list.
                        currentPosition = adapter.getData().indexOf(item);
                        deleteComment(item);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void showComments(ArticleDetailEntity entity) {
        commentList.clear();
        if (entity != null && entity.getRecords() != null) {
            commentList.addAll(entity.getRecords());
        }
        // commentList holds only real comments. On page 0, rows adds the title row in front, so
        // with 3 comments rows holds 4 entries: the title at 0 and the comments at 1 to 3.
        ArrayList<CommentItemEntity> rows = new ArrayList<>();
        if (pageIndex == 0) {
            CommentItemEntity title = new CommentItemEntity();
            title.setItemType(0);
            title.setContent(getString(R.string.post_all_comments, postItem.getCommentCount()));
            rows.add(title);
        }
        rows.addAll(commentList);
        if (!commentList.isEmpty()) {
            // The last-row flag is set after rows is built; this works because rows holds the same
            // comment objects.
            commentList.get(commentList.size() - 1).setLast(true);
        }
        adapter.setNewData(rows);
    }

    /**
     * A deleted comment leaves the post's count.
     */
    @Override
    protected void showComment(CommentItemEntity comment) {
        commentList.remove(comment);
        // The count never goes below zero, so a count of 0 stays 0 instead of becoming -1. The
        // host is then told the count changed.
        postItem.setCommentCount(Math.max(0, postItem.getCommentCount() - 1));
        pageCallbacks.onCommentCountChanged();
    }

    /**
     * A new comment shows on the page that holds the newest ones: the first page in "time_desc"
     * order, otherwise the end of this page.
     */
    @Override
    public void onCommentUpdated(CommentItemEntity latestCommentEntity) {
        latestCommentEntity.setPosterId(postItem.getUserId());
        // In "time_desc" order the new comment goes first, at adapter index 1 just under the title
        // row, and only on page 0; other pages leave it out. In any other order it is appended to
        // this page's list and rows, and the page scrolls to it.
        if ("time_desc".equals(orderBy)) {
            if (pageIndex == 0) {
                commentList.add(0, latestCommentEntity);
                adapter.addData(1, latestCommentEntity);
                scrollToPosition(1);
            }
        } else {
            commentList.add(latestCommentEntity);
            adapter.addData(adapter.getData().size(), latestCommentEntity);
            scrollToLatest();
        }
    }
}
