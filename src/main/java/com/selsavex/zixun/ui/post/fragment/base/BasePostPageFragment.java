/*
 * Base fragment for one page of a post's comment list, shown inside a vertical pager supplied by
 * the host. On attach it reads the page count and index from its arguments and casts the host to
 * both callback interfaces. initViews builds the subclass's adapter. initData either loads
 * comments through PostPagePresenter or shows an empty footer when the post has none. Support and
 * delete act on the item at currentPosition, and an action asked for before login waits in
 * pendingAction until a login event replays it. Order-type events reload the list with the new
 * sort.
 */
package com.selsavex.zixun.ui.post.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.event.OrderTypeEvent;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.base.adapter.BaseCommentListAdapter;
import com.selsavex.zixun.ui.post.presenter.PostPageContract.PostPageView;
import com.selsavex.zixun.ui.post.presenter.PostPagePresenter;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;
import com.selsavex.zixun.widget.viewpager.JiaVTPager;
import com.selsavex.zixun.widget.viewpager.listener.VerticalVPOnTouchListener;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public abstract class BasePostPageFragment extends BaseFragment<PostPagePresenter> implements PostPageView {
    /**
     * pageSize counts pages and pageIndex is this page's zero-based index. showLoadEndFooter
     * treats this page as the last one when pageSize equals pageIndex + 1.
     */
    protected int pageSize;
    protected int pageIndex;
    protected String postId;
    protected String filterId;
    /**
     * Sent as order_by in getRequestParams and replaced by setOrderBy or an OrderTypeEvent.
     */
    protected String orderBy = "time_asc";
    /**
     * currentPosition is the adapter index of the comment being acted on, and pendingAction is the
     * action code held until login. Both start at -1, which onEvent reads as nothing pending.
     */
    protected int currentPosition = -1, pendingAction = -1;
    protected BaseQuickAdapter adapter;
    protected PostItemBean postItem;
    protected LinearLayoutManager layoutManager;
    protected List<CommentItemEntity> commentList;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    protected boolean orderChanged;
    /**
     * Set on the first scrollToLatest call and never cleared in this class.
     */
    protected boolean listLoaded;
    protected PostPageCallbacks pageCallbacks;
    protected OrderTypeListener orderTypeListener;
    /**
     * The scroll retry posted by scrollToPosition, kept so a new target or onDestroyView can
     * cancel it.
     */
    private Runnable scrollRunnable;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    protected void setPostItem(PostItemBean postItem) {
        this.postItem = postItem;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // postId comes from the post set before attach. Calling setPostItem later does not update
        // it.
        if (postItem != null) {
            postId = postItem.getId();
        }
        // Missing keys give 0, so a fragment without these arguments starts at index 0 with a page
        // count of 0.
        pageSize = getArguments().getInt("extra_page_size", 0);
        pageIndex = getArguments().getInt("extra_page_index", 0);
        try {
            // The host must implement both callback interfaces; each cast fails fast with a
            // rethrown ClassCastException.
            pageCallbacks = (PostPageCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement PostOptImpl");
        }
        try {
            orderTypeListener = (OrderTypeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement onOrderTypeSelectListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_post_bean", postItem);
        outState.putInt("extra_page_size", pageSize);
        outState.putInt("extra_page_index", pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment");
        // Saved values override the arguments. Using -1 as the default marks an absent key, so a
        // saved 0 is still restored.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("extra_post_bean") != null) {
                postItem = savedInstanceState.getParcelable("extra_post_bean");
            }
            if (savedInstanceState.getInt("extra_page_size", -1) != -1) {
                pageSize = savedInstanceState.getInt("extra_page_size");
            }

            if (savedInstanceState.getInt("extra_page_index", -1) != -1) {
                pageIndex = savedInstanceState.getInt("extra_page_index");
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment");
        return view;
    }

    @Override
    protected void initViews() {
        commentList = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        // Without an item animator, the notifyItemChanged after a support toggle redraws the row
        // with no change animation.
        mRecyclerView.setItemAnimator(null);
        // Vertical touches are routed to the host's pager, so getVerticalPager must already return
        // it when views are created.
        mRecyclerView.setOnTouchListener(new VerticalVPOnTouchListener(pageCallbacks.getVerticalPager()));
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        adapter = createAdapter();
        // The loading view acts as the empty view until comments arrive. setHeaderAndEmpty lets
        // headers show alongside it.
        adapter.setEmptyView(new JiaLoadingView(getContext()));
        adapter.setEnableLoadMore(false);
        adapter.setHeaderAndEmpty(true);
        adapter.bindToRecyclerView(mRecyclerView);

        // After 1.5 s the list is allowed to take focus before its children. The runnable does
        // nothing once the view is unbound and mRecyclerView is null.
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    mRecyclerView.removeCallbacks(this);
                }
            }
        };
        mRecyclerView.postDelayed(mRunnable, 1500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending scroll retry so it does not run against a destroyed view.
        if (scrollRunnable != null && mRecyclerView != null) {
            mRecyclerView.removeCallbacks(scrollRunnable);
        }
    }

    protected abstract BaseCommentListAdapter createAdapter();

    /**
     * entity_type 13 with postId names the post that owns the comment, the same pair
     * getRequestParams sends. On success the row at currentPosition is removed, so currentPosition
     * must still point at this comment when the response arrives. On failure the list is left
     * unchanged.
     */
    protected void deleteComment(final CommentItemEntity comment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", 13);
        params.put("entity_id", postId);
        params.put("comment_id", comment.getId());
        RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback = new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {
            }

            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                ToastUtils.showWithIcon(getString(R.string.delete_success),
                        ContextCompat.getDrawable(getContext(), R.drawable.ic_send_sucess));
                adapter.remove(currentPosition);
                showComment(comment);
            }
        };
        presenter.deleteComment(params, callback);
    }

    protected abstract void showComment(CommentItemEntity comment);

    /**
     * entity_type 6 targets the comment, with the post id as related_id. An already supported
     * comment gets a cancel request, any other a support request. On success the count moves by
     * one and the flag flips locally, then the row is redrawn at currentPosition plus the header
     * count, since adapter positions include headers. For example, currentPosition 2 with one
     * header redraws adapter row 3.
     */
    protected void toggleSupport(final CommentItemEntity comment) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", 6);
        params.put("entity_id", comment.getId());
        params.put("related_id", postId);
        if (comment.isHasSupported()) {
            presenter.cancelSupportComment(params, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {

                @Override
                public void onRemoteResultFail(Error error) {
                }

                @Override
                public void onRemoteResultSuccess(BaseEntity entity) {
                    comment.setSupportCount(comment.getSupportCount() - 1);
                    comment.setHasSupported(false);
                    adapter.notifyItemChanged(currentPosition + adapter.getHeaderLayoutCount());
                }
            });
        } else {
            presenter.supportComment(params, new RemoteDataSource.RemoteResultCallback<CoinEntity, Error>() {
                @Override
                public void onRemoteResultFail(Error error) {
                }

                @Override
                public void onRemoteResultSuccess(CoinEntity entity) {
                    comment.setSupportCount(comment.getSupportCount() + 1);
                    comment.setHasSupported(true);
                    adapter.notifyItemChanged(currentPosition + adapter.getHeaderLayoutCount());
                    // The coin toast shows only when the response grants coins; the amount is cast
                    // to int for display.
                    if (entity.getCoin() > 0) {
                        ToastUtils.showCoinToast("点赞成功", (int) entity.getCoin());
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        presenter = new PostPagePresenter(this);
        // The request is skipped when the post reports no comments, so subclasses must accept
        // showComments with a null entity.
        if (postItem.getCommentCount() > 0) {
            loadComments();
        } else {
            showComments((ArticleDetailEntity) null);
            showEmptyView();
        }
    }

    private void loadComments() {
        // On success each record is tagged with the post author's id, and page 0 decides the empty
        // footer and the page count before the list is shown.
        presenter.getComments(new RemoteDataSource.RemoteResultCallback<ArticleDetailEntity, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {
                // The loading view gives way to a network error view, whose tap asks again.
                JiaNetWorkErrorView errorView = new JiaNetWorkErrorView(getContext());
                errorView.setOnRefreshClickListener(() -> loadComments());
                adapter.setEmptyView(errorView);
            }

            @Override
            public void onRemoteResultSuccess(ArticleDetailEntity articleDetailEntity) {
                if (articleDetailEntity.getRecords() != null && postItem != null) {
                    for (CommentItemEntity comment : articleDetailEntity.getRecords()) {
                        comment.setPosterId(postItem.getUserId());
                    }
                }

                if (pageIndex == 0) {
                    if (articleDetailEntity.getRecords() == null || (articleDetailEntity.getRecords() != null && articleDetailEntity.getRecords().isEmpty())) {
                        showEmptyView();
                    }
                    // The request asks for 10 per page, so 10 or fewer records fit on one page and
                    // pageSize becomes 1. For example, 7 records give pageSize 1, and 1 == 0 + 1
                    // then adds the load-end footer.
                    if (articleDetailEntity.getTotalRecords() <= 10) {
                        pageSize = 1;
                    }
                }
                // The footer is added before showComments hands the data to the subclass.
                showLoadEndFooter();
                showComments(articleDetailEntity);
            }
        });
    }

    protected abstract void showComments(ArticleDetailEntity entity);

    protected void showEmptyView() {
        if (pageIndex == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_empty, mRecyclerView, false);

            View content = view.findViewById(R.id.view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
            // The filler's height is the screen height minus 392 dp.
            params.height = ScreenUtils.getScreenHeight() - ScreenUtils.dp(392.0F);
            content.setLayoutParams(params);
            // A tap anywhere on the empty footer goes to the host's onEmptyAction.
            view.setOnClickListener(this::onEmptyClick);
            adapter.addFooterView(view);
        }
    }

    final void onEmptyClick(View v) {
        pageCallbacks.onEmptyAction();
    }

    protected void showLoadEndFooter() {
        // The footer is added only on the last page and only when no footer exists yet, so
        // repeated calls add at most one.
        if (pageSize == pageIndex + 1 &&
                adapter != null && adapter.getFooterLayoutCount() == 0) {
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_load_end, mRecyclerView, false);
            adapter.addFooterView(view);
        }
    }

    @Override
    public String getObjectId() {
        return postId;
    }

    @Override
    public HashMap getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // page_size here is the fixed count of 10 per request, unlike the pageSize field, which
        // counts pages.
        params.put("page_size", 10);
        params.put("page_index", pageIndex);
        params.put("entity_type", 13);
        params.put("entity_id", getObjectId());
        params.put("entity_user_id", postItem.getUserId());
        params.put("order_by", orderBy);
        return params;
    }

    @Override
    protected void onEvent(Object event) {
        // Only a login event whose isLogin is true leads to a replay, and onBeforeAction runs even
        // when nothing is pending.
        if (event instanceof LoginEvent && ((LoginEvent) event).isLogin()) {
            onBeforeAction();
            // Resume the action that was requested before logging in
            if (pendingAction == -1) {
                return;
            }
            // pendingAction is cleared before dispatch, so a later login event does not run the
            // action again.
            final int action = pendingAction;
            pendingAction = -1;
            // Code 7 deletes and code 0 toggles support on the item at currentPosition. Codes 8 to
            // 10 go to the onAction hook, and any other code is dropped.
            switch (action) {
                case 7:
                    CommentItemEntity delete = (CommentItemEntity) adapter.getItem(currentPosition);
                    deleteComment(delete);
                    break;
                case 0:
                    CommentItemEntity support = (CommentItemEntity) adapter.getItem(currentPosition);
                    toggleSupport(support);
                    break;
                case 8:
                case 9:
                case 10:
                    onAction(action);
                    break;
                default:
                    break;
            }
        } else if (event instanceof OrderTypeEvent) {
            orderBy = ((OrderTypeEvent) event).getOrderType();
            // orderChanged is only set in this class. Footers are removed so the reload can add
            // them afresh for the new order.
            orderChanged = true;
            if (adapter != null && adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            loadComments();
        }
    }

    protected void onBeforeAction() {
    }

    protected void onAction(int action) {
    }

    /**
     * Takes one of three paths depending on where the target sits. At or above the first visible
     * row it smooth-scrolls straight there. When visible, it scrolls by the row's top so the row
     * reaches the top edge. Below the visible range it starts a smooth scroll and retries every
     * 100 ms until the target is visible. For example, with first 3 and last 8, target 5 uses
     * child 2's top.
     */
    protected void scrollToPosition(final int position) {
        if (mRecyclerView != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (position <= first) {
                mRecyclerView.smoothScrollToPosition(position);
            } else if (position <= lastVisibleItem) {
                // getChildAt counts from the first visible child, hence position - first.
                int top = mRecyclerView.getChildAt(position - first).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            } else {
                mRecyclerView.smoothScrollToPosition(position);
                if (scrollRunnable != null) {
                    mRecyclerView.removeCallbacks(scrollRunnable);
                }
                // The runnable is created for the current target and reposted on each retry until
                // the target becomes visible.
                scrollRunnable = () -> scrollToPosition(position);
                mRecyclerView.postDelayed(scrollRunnable, 100);
            }
        }
    }

    public void scrollToLatest() {
        if (!listLoaded) {
            listLoaded = true;
        }
        if (layoutManager != null && !commentList.isEmpty()) {
            // On page 0 the count is one larger than the list. For example, 5 comments give target
            // 5 on page 0 and 4 otherwise, and nothing scrolls if that row is already fully
            // visible.
            int size = pageIndex == 0 ? commentList.size() + 1 : commentList.size();
            if (layoutManager.findLastCompletelyVisibleItemPosition() != size - 1) {
                scrollToPosition(size - 1);
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public abstract void onCommentUpdated(CommentItemEntity latestCommentEntity);

    /**
     * These tracking hooks return null, so this base adds no parameters.
     */
    @Override
    public HashMap getPageParams() {
        return null;
    }

    @Override
    public HashMap getTrackParams() {
        return null;
    }

    @Override
    public HashMap getEventParams() {
        return null;
    }

    @Override
    public HashMap getExtraParams() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket each lifecycle super call with begin and end hooks
        // keyed by the concrete class name.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.ui.post.fragment.base.BasePostPageFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), getUserVisibleHint());
        super.onPause();
    }

    /**
     * Implemented by the host activity. This class calls only getVerticalPager and onEmptyAction.
     */
    public interface PostPageCallbacks {
        void onEmptyAction();

        JiaVTPager getVerticalPager();

        void onRefresh();

        void onSupportStateChanged();

        void onCollectStateChanged();

        void onCommentCountChanged();

        void onReplyComment(CommentItemEntity comment);

        void showPageContainer();

        void hidePageContainer();
    }

    public interface OrderTypeListener {
        void onOrderTypeSelected(int orderType);
    }
}
