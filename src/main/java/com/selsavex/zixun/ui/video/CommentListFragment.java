/*
 * Shows a paged list of comments for one related item and lets the user post, reply to, delete and
 * like comments. initData reads relatedId, creates the presenter and loads page 0.
 * getCommentListParams builds each page request from pageIndex, and each non-empty page is
 * appended and moves pageIndex forward. An action that needs a signed-in user saves itself in
 * pendingLoginAction and pendingComment, then starts the phone login screen with request code
 * 1001; onActivityResult replays the action once the user is signed in. Deleting or posting a
 * comment reports the adapter's current data to the optional OnCommentsChangedListener.
 */
package com.selsavex.zixun.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.fragment.CommentDialogBase;
import com.selsavex.zixun.fragment.CommentDialogFragment;
import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.article.presenter.CommentContract;
import com.selsavex.zixun.ui.article.presenter.CommentPresenter;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.base.adapter.BaseCommentListAdapter;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

/**
 * Implements CommentView so the presenter can ask for the entity id and the list parameters. The
 * detail, collect and follow parameter getters return null.
 */
@NBSInstrumented
public class CommentListFragment extends BaseFragment<CommentPresenter> implements View.OnClickListener, CommentContract.CommentView {

    /**
     * Filled in by CommentListFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rl_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_view)
    JiaLoadingView loadingView;
    /**
     * Kept so scrollToPosition can read the first and last visible positions.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Read from the arguments in initData. It is sent as entity_id for the list, delete and
     * comment dialog, and as related_id for likes.
     */
    private String relatedId;
    private BaseCommentListAdapter adapter;
    /**
     * Created on first use and then reused; getCommentDialog resets its target on every show.
     */
    private CommentDialogFragment commentDialog;

    /**
     * Zero-based index of the next page to request. It starts at 0 and rises only after a
     * non-empty page, and showEmptyView acts only while it is still 0.
     */
    protected int pageIndex;
    private OnCommentsChangedListener listener;
    /**
     * Holds the comment to act on once login finishes. It is null for a new top-level comment.
     */
    private CommentItemEntity pendingComment;
    /**
     * A value of 7 makes onActivityResult delete pendingComment; any other value opens the comment
     * dialog. After use it is reset to -1.
     */
    private int pendingLoginAction = -1;
    /**
     * Built by the first retry and bound to that call's position; later retries post the same
     * object. insertComment, the only caller shown, always passes 0.
     */
    private Runnable scrollRetryRunnable;

    /**
     * relatedId goes in the arguments Bundle, so a fragment the system restores keeps it; the
     * listener is a plain field and exists only on this instance.
     */
    public static CommentListFragment newInstance(String relatedId,
                                                  OnCommentsChangedListener listener) {
        CommentListFragment baseFragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("related_id", relatedId);
        baseFragment.setArguments(args);
        baseFragment.listener = listener;
        return baseFragment;
    }

    /**
     * Does nothing when the fragment is detached. The keyboard is hidden before the back press, so
     * it does not stay open after the fragment closes.
     */
    @OnClick(R.id.imageView3)
    public void onCloseClicked() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.text_view)
    public void tvCommentClicked() {
        openCommentInput();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_comment_list;
    }

    @Override
    protected void initViews() {
        // The vertical, non-reversed manager is also kept in layoutManager for the
        // visible-position lookups.
        mRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data, and pages are added through addData. The three
        // overrides send row actions back into this fragment.
        adapter = new BaseCommentListAdapter(null) {
            @Override
            protected void onReplyClick(CommentItemEntity comment, int position) {
                // When signed out, action 7 and the comment are saved so onActivityResult can run
                // deleteComment on them after login; when signed in, deleteComment runs at once.
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 7;
                    pendingComment = comment;
                    startActivityForResult(LoginByPhoneActivity.createIntent(getActivity()),
                            1001);
                    return;
                }
                deleteComment(comment);
            }

            @Override
            protected void onLikeClick(CommentItemEntity comment, int position) {
                if (!UserSession.isLoggedIn()) {
                    pendingLoginAction = 0;
                }
                toggleSupport(comment);
            }

            @Override
            protected void onCommentClick(CommentItemEntity parentComment) {
                // openCommentReply handles the login check before opening the reply dialog.
                openCommentReply(parentComment);
            }
        };
        adapter.setHideReply(false);
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.setEnableLoadMore(true);
        adapter.setHeaderAndEmpty(true);
        mRecyclerView.setAdapter(adapter);
        // Fires when the list reaches its end and requests whatever page pageIndex now points at.
        adapter.setOnLoadMoreListener(() -> {
            loadComments();
        }, mRecyclerView);
    }

    /**
     * Requests page pageIndex. On success it appends the records. On failure it hides the
     * loading view, shows a toast and marks the load-more failed, and pageIndex stays put, so the
     * next load-more asks for the same page again.
     */
    private void loadComments() {
        presenter.getCommentList(new RemoteDataSource.RemoteResultCallback<ArticleDetailEntity, Error>() {

            @Override
            public void onRemoteResultSuccess(ArticleDetailEntity result) {
                handleComments(result);
            }

            private void handleComments(final ArticleDetailEntity result) {
                loadingView.setVisibility(View.GONE);
                // Called on every successful page, but it builds the empty view only while
                // pageIndex is still 0, which means only for the first response.
                showEmptyView();
                // A null or empty page ends paging and leaves pageIndex unchanged.
                if (result.getRecords() == null || result.getRecords().isEmpty()) {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(result.getRecords());
                    adapter.loadMoreComplete();
                    // Example with 23 total and page size 10: after pages 0 and 1 the adapter
                    // holds 20, so paging continues; page 2 brings it to 23, and 23 <= 23 ends
                    // paging.
                    if (result.getTotalRecords() <= adapter.getData().size()) {
                        adapter.loadMoreEnd();
                    }
                    pageIndex += 1;
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            private void handleError(Error error) {
                loadingView.setVisibility(View.GONE);
                adapter.loadMoreFail();
                ToastUtils.show(error.getMessage());
            }
        });
    }

    /**
     * entity_type 1 and relatedId match the list request. The row removed is found by looking up
     * this comment when the response arrives.
     */
    private void deleteComment(final CommentItemEntity comment) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", 1);
        params.put("entity_id", relatedId);
        params.put("comment_id", comment.getId());

        final RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback = new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity result) {
                handleDeleteSuccess(result);
            }

            private void handleDeleteSuccess(BaseEntity result) {
                ToastUtils.showWithIcon(getString(R.string.delete_success),
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_send_sucess));
                // indexOf returns -1 when the comment is no longer in the list. Then nothing is
                // removed, but the listener is still told about the current data.
                final int index = adapter.getData().indexOf(comment);
                if (index >= 0) {
                    adapter.remove(index);
                }
                if (listener != null) {
                    listener.onCommentsChanged(adapter.getData());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            private void handleError(Error error) {
                ToastUtils.show(error.getMessage());
            }
        };

        ((CommentPresenter) presenter).deleteComment(params, callback);
    }

    /**
     * hasSupported decides between cancelSupport and support. The comment's count and flag change
     * only in the success callbacks, so a failed request leaves the row as it was.
     */
    private void toggleSupport(final CommentItemEntity comment) {
        final HashMap<String, Object> params = new HashMap<>();
        // The comment's own id is the entity, and relatedId goes along as related_id.
        params.put("entity_type", 6);
        params.put("entity_id", comment.getId());
        params.put("related_id", relatedId);

        if (comment.isHasSupported()) {
            presenter.cancelSupport(params, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(BaseEntity result) {
                    handleSupportRemoved(result);
                }

                private void handleSupportRemoved(BaseEntity result) {
                    comment.setSupportCount(comment.getSupportCount() - 1);
                    comment.setHasSupported(false);
                    // notifyItemChanged takes an adapter position, so the header count is added to
                    // the comment's data index. With 1 header and index 2, row 3 is refreshed.
                    adapter.notifyItemChanged(adapter.getData().indexOf(comment) + adapter.getHeaderLayoutCount());
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    handleError(error);
                }

                private void handleError(Error error) {

                }
            });
        } else {
            presenter.support(params, new RemoteDataSource.RemoteResultCallback<CoinEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(CoinEntity result) {
                    handleSupportAdded(result);
                }

                private void handleSupportAdded(CoinEntity result) {
                    // Mirrors the cancel branch: one is added to the count, and the same header
                    // offset finds the row to refresh.
                    comment.setSupportCount(comment.getSupportCount() + 1);
                    comment.setHasSupported(true);
                    adapter.notifyItemChanged(adapter.getData().indexOf(comment) + adapter.getHeaderLayoutCount());
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    handleError(error);
                }

                private void handleError(Error error) {

                }
            });
        }
    }

    /**
     * Leaves pendingLoginAction at -1 so that, after login, onActivityResult opens the dialog as a
     * reply to entity.
     */
    private void openCommentReply(final CommentItemEntity entity) {
        if (UserSession.isLoggedIn()) {
            showCommentDialog(entity);
        } else {
            pendingComment = entity;
            pendingLoginAction = -1;
            startActivityForResult(LoginByPhoneActivity.createIntent(getActivity()),
                    1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the login state alone decides whether to replay. The saved
        // action is read into locals and cleared first, so a later result cannot run it again.
        if (requestCode == 1001) {
            final int action = pendingLoginAction;
            final CommentItemEntity target = pendingComment;
            pendingLoginAction = -1;
            pendingComment = null;
            if (UserSession.isLoggedIn()) {
                if (action == 7) {
                    deleteComment(target);
                } else {
                    // Every action other than 7 ends here, including the 0 set by a like tap. A
                    // null target comes from openCommentInput.
                    showCommentDialog(target);
                }
            }
        }
    }

    /**
     * Clears pendingComment so that, after login, the dialog opens with no reply target.
     */
    private void openCommentInput() {
        if (UserSession.isLoggedIn()) {
            showCommentDialog((CommentItemEntity) null);
        } else {
            pendingComment = null;
            pendingLoginAction = -1;
            startActivityForResult(LoginByPhoneActivity.createIntent(getActivity()),
                    1001);
        }
    }

    /**
     * The dialog is added with no tag. commitAllowingStateLoss lets the add go through even after
     * the fragment state is saved, where commit() would throw.
     */
    private void showCommentDialog(CommentItemEntity parentComment) {
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(getCommentDialog(parentComment), null);
        ft.commitAllowingStateLoss();
    }

    private CommentDialogBase getCommentDialog(CommentItemEntity parentComment) {
        if (commentDialog == null) {
            commentDialog = new CommentDialogFragment();
            commentDialog.setCancelable(false);
            // A non-null response with outSide true is inserted after 300 ms and reported to the
            // listener. Every other case shows the failure toast.
            commentDialog.setOnCommentListener((response, outSide, canceledOnTouchOutside) -> {
                if (outSide && response != null) {
                    mRecyclerView.postDelayed(() -> {
                        insertComment(response);
                        if (listener != null) {
                            listener.onCommentsChanged(adapter.getData());
                        }
                    }, 300);
                } else {
                    ToastUtils.show(R.string.comment_fail);
                }
            });
        }
        // These are reset on each call because the dialog instance is reused; otherwise an earlier
        // reply target would carry over. The type is the string "1", while the list request uses
        // the integer 1.
        commentDialog.setEntityId(relatedId);
        commentDialog.setEntityType("1");
        commentDialog.setReplyComment(parentComment);
        return commentDialog;
    }

    /**
     * Puts the new comment at data index 0 and brings the top of the list into view.
     */
    private void insertComment(final CommentItemEntity comment) {
        if (adapter != null) {
            adapter.addData(0, comment);
            scrollToPosition(0);
        }
    }

    /**
     * Picks one of three cases. Example: with visible positions 3 to 8, target 0 is at or before
     * 3, so it jumps; target 5 is on screen, so it scrolls by that row's top offset; target 12 is
     * past 8, so it jumps and then checks again 500 ms later.
     */
    private void scrollToPosition(final int position) {
        if (mRecyclerView != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            if (position <= firstPosition) {
                mRecyclerView.scrollToPosition(position);
            } else if (position <= lastPosition) {
                // Child views are indexed from the first visible item, so position 5 with first 3
                // is child 2. Scrolling by its top brings that row to the top edge.
                final int top = mRecyclerView.getChildAt(position - firstPosition)
                        .getTop();
                mRecyclerView.scrollBy(0, top);
            } else {
                mRecyclerView.scrollToPosition(position);
                // Item not laid out yet: retry once the list has scrolled
                if (scrollRetryRunnable == null) {
                    scrollRetryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            scrollToPosition(position);
                        }
                    };
                }
                mRecyclerView.postDelayed(scrollRetryRunnable, 500);
            }
        }
    }

    /**
     * The adapter shows this view while its data is empty. It is 120dp tall, with 12dp between the
     * drawable and the 12sp text, and a tap on it opens the new-comment input.
     */
    private void showEmptyView() {
        if (pageIndex == 0) {
            final TextView emptyView = new TextView(getActivity());
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    openCommentInput();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sofa, 0, 0);
            emptyView.setCompoundDrawablePadding(ScreenUtils.dp(12));
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dp(120)));
            emptyView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            emptyView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
            emptyView.setTextSize(12);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText("暂无评论，点击抢沙发");
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public String getEntityId() {
        return relatedId;
    }

    @Override
    public HashMap<String, Object> getDetailParams() {
        return null;
    }

    @Override
    public HashMap<String, Object> getCollectParams() {
        return null;
    }

    /**
     * Asks for 10 comments per page. page_index is the zero-based pageIndex, so the third request
     * sends 2.
     */
    @Override
    public HashMap<String, Object> getCommentListParams() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("page_size", 10);
        params.put("page_index", pageIndex);
        params.put("entity_type", 1);
        params.put("entity_id", relatedId);
        return params;
    }

    /**
     * Only the instrumentation enter and exit hooks run here; no click logic follows.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Receives adapter.getData() after a comment is deleted or a new one is inserted.
     */
    public interface OnCommentsChangedListener {
        void onCommentsChanged(List<CommentItemEntity> comments);
    }

    @Override
    protected void initData() {
        // Requires arguments set by newInstance. relatedId and the presenter must exist before
        // loadComments, because the first request reads both.
        relatedId = getArguments().getString("related_id");
        pageIndex = 0;
        presenter = new CommentPresenter(this);
        loadComments();
    }

    @Override
    public HashMap<String, Object> getFollowParams() {
        return null;
    }
}
