/*
 * Shows a paged list of posts under the "待审核" title and lets the user open, delete or refresh
 * them. pageIndex is the shared cursor. buildRequestParams sends it as page_index with a page size
 * of 10, a successful non-empty page advances it, and every reload path (pull refresh, the error
 * view's retry button, a refresh after returning from detail) starts again from 0. loadPosts
 * routes the presenter's answer to showPosts or showLoadError, which drive the adapter's load-more
 * and empty-view states. Deleting asks for confirmation, removes the row locally on success, and
 * refreshes once the list is empty.
 */
package com.selsavex.zixun.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selsavex.common.pullrefresh.PtrHandler;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseRecyclerViewActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.home.quanzi.adapter.BasePostListAdapter;
import com.selsavex.zixun.ui.home.quanzi.adapter.PostListAdapter;
import com.selsavex.zixun.ui.post.presenter.PostContract;
import com.selsavex.zixun.ui.post.presenter.PostListPresenter;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;
import com.selsavex.zixun.widget.recycler.JiaLoadMoreView;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;

@NBSInstrumented
public class AuditPostListActivity extends BaseRecyclerViewActivity<PostItemBean, PostListPresenter, BasePostListAdapter>
        implements BaseQuickAdapter.RequestLoadMoreListener, PostContract.PostView {
    /**
     * Filled in by AuditPostListActivity_ViewBinding from R.id.refresh_layout; initViews and the
     * load callbacks dereference it, so binding must happen before they run.
     */
    @BindView(R.id.refresh_layout)
    PullToRefreshLayoutCommon mRefreshLayout;
    /**
     * Created once in initRecyclerView and reused as the adapter's empty view after each failed
     * load; its retry button reloads page 0.
     */
    private JiaNetWorkErrorView networkErrorView;
    /**
     * Zero-based index of the next page to request; 0 also tells showPosts to drop the current
     * rows first. After two successful non-empty pages it is 2, so the next load-more asks for
     * page_index 2.
     */
    private int pageIndex = 0;


    /**
     * Carries no extras; this activity reads none from its intent.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AuditPostListActivity.class);
    }

    protected final PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PullRefreshFrame pullRefreshFrame, View view, View view1) {
            // Uses the recycler view as the content to test for being scrolled to the top, not the
            // view passed in by the frame.
            return PullRefreshHandler.canContentBePulledDown(pullRefreshFrame, getRecyclerView(), view1);
        }

        @Override
        public void onRefreshBegin(PullRefreshFrame pullRefreshFrame) {
            reloadFirstPage();
        }
    };

    private View getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Resetting to 0 before loading makes showPosts clear the old rows instead of appending to
     * them.
     */
    private void reloadFirstPage() {
        pageIndex = 0;
        loadPosts();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setPageTitle("待审核");
        mRefreshLayout.setPtrHandler(ptrHandler);
        mRefreshLayout.setRefreshEnabled(true);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // The adapter is built over mData, whose size and indexes showPosts and
        // handleDeleteSuccess read.
        mAdapter = new PostListAdapter(mData);
        mAdapter.setEmptyView(createEmptyView());

        mAdapter.setLoadMoreView(new JiaLoadMoreView());
        // Reaching the end of the list calls onLoadMoreRequested on this activity, which loads the
        // page at the current pageIndex.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null and type checks guard the cast; 2001 is the request code onActivityResult
                // waits for.
                if (adapter.getItem(position) != null) {
                    if (adapter.getItem(position) instanceof PostItemBean) {
                        String postId = ((PostItemBean) adapter.getItem(position)).getId();
                        startActivityForResult(PostDetailActivity.buildIntent(getContext(), postId), 2001);
                    }
                }

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item (position out of range) is ignored before the id switch runs.
                final PostItemBean item = (PostItemBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only the delete button and the avatar react; clicks on any other child view do
                // nothing.
                switch (view.getId()) {
                    case R.id.del_btn:
                        beforeDelete(item);
                        break;
                    case R.id.portrait:
                        WebNavigator.open(getContext(), item.getUserLink());
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.color_ecebeb, R.dimen.divider, 1));

        // Built here rather than per failure, so the retry listener is attached only once.
        networkErrorView = new JiaNetWorkErrorView(getContext());
        networkErrorView.setOnRefreshClickListener(new JiaNetWorkErrorView.OnRefreshClickListener() {
            @Override
            public void refreshClick() {
                pageIndex = 0;
                loadPosts();
            }
        });

    }

    /**
     * The tapped item is captured by the listener, so deletion works on that bean itself and not
     * on a position that may have shifted by the time the user confirms.
     */
    private void beforeDelete(final PostItemBean item) {
        // The post is deleted only from the positive button; either button dismisses the dialog.
        ConfirmDialog.show(getContext(), null, getString(R.string.confirm_to_delete),
                getString(R.string.sure),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The dialog is closed before the request starts, so the result callbacks
                        // never run with it still showing.
                        ConfirmDialog.getInstance().dismiss();
                        deletePost(item);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ConfirmDialog.getInstance().dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, true);
    }


    @Override
    protected void initData() {
        // The presenter must exist before loadPosts, which casts and calls mPresenter.
        mPresenter = new PostListPresenter(this);
        loadPosts();
    }

    private void loadPosts() {
        // Load-more is switched off while the request is in flight so the list end cannot trigger
        // a second overlapping request; a non-empty page switches it back on.
        mAdapter.setEnableLoadMore(false);
        ((PostListPresenter) mPresenter).loadPostList(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                showLoadError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object object) {
                showPosts((PostListEntity) object);
            }

            public void showPosts(PostListEntity result) {
                // When a pull refresh started this load, the spinner is stopped and the empty view
                // goes back to the plain empty page, replacing the network error view a failed
                // load may have set.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.refreshComplete();
                    mAdapter.setEmptyView(R.layout.layout_common_empty_page);
                }

                // Page 0 replaces the list: old rows are dropped before the new ones are added.
                if (pageIndex == 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }

                // Example with totalRecords 25: pages 0 and 1 bring the count to 10 and 20, still
                // below 25; page 2 adds 5, 25 >= 25 calls loadMoreEnd, and pageIndex becomes 3.
                if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.addData(result.getRecords());
                    mAdapter.loadMoreComplete();
                    if (mData.size() >= result.getTotalRecords()) {
                        mAdapter.loadMoreEnd();
                    }
                    // Advanced only after a non-empty success, so a failed load leaves the index
                    // on the same page and the next attempt asks for it again.
                    pageIndex++;
                } else {
                    // A null or empty page means there is nothing further to fetch.
                    mAdapter.loadMoreEnd();
                }
            }

            // Ends any refresh, marks the pending load-more as failed, and makes the network error
            // view the adapter's empty view.
            public void showLoadError(Error error) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.refreshComplete();
                }
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreFail();
                mAdapter.setEmptyView(networkErrorView);
            }
        });
    }

    @Override
    public HashMap buildRequestParams() {
        // Page size 10 is fixed here; pageIndex counts pages of this size.
        HashMap baseParams = new HashMap();
        baseParams.put("page_index", pageIndex);
        baseParams.put("page_size", 10);
        return baseParams;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one that loaded successfully.
        loadPosts();
    }

    private void deletePost(final PostItemBean item) {
        ((PostListPresenter) mPresenter).deletePost(item.getId(), new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object error) {
                handleDeleteError((Error) error);
            }

            @Override
            public void onRemoteResultSuccess(Object object) {
                handleDeleteSuccess((BaseEntity) object);
            }

            public void handleDeleteSuccess(BaseEntity result) {
                // The row is found by indexOf on the captured bean rather than by its old
                // position; -1 means it is already gone and nothing is removed.
                int index = mData.indexOf(item);
                if (index >= 0) {
                    mAdapter.remove(index);
                }

                // Removing the last visible row triggers a refresh so the next posts are fetched
                // from page 0.
                if (mData.isEmpty() && mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }

            public void handleDeleteError(Error error) {
                // On failure the list is left unchanged and only a toast is shown.
                ToastUtils.show(R.string.delete_fail);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the detail screen opened by an item click (code 2001)
        // triggers a refresh; other results leave the list alone.
        if (resultCode == RESULT_OK && requestCode == 2001) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_post_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS instrumentation calls here and in the lifecycle overrides below bracket the
        // super call for tracing and do not change the lifecycle itself.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
