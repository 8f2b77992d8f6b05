package com.selsavex.zixun.ui.home.parent;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selsavex.common.pullrefresh.PtrHandler;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.page.lifecycle.LifecycleListener;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.qjzx.o2o.R;

/**
 * A paged list with pull to refresh, inside the home feed or on its own. Its layout holds the
 * ids recycler_view, refresh_layout, empty_layout and load_more_view. A pull calls
 * {@link #onRefresh()}; scrolling to the end calls {@link #onLoadMore()} while there are more
 * pages ({@link #hasMore}) and none is loading. Inside the home feed the feed's own pull refreshes
 * the list, and the feed's indicator stops when the list's data next changes.
 */
public abstract class PullRefreshRecyclerViewFragment<P extends BasePresenter> extends BaseFragment<P>
        implements HomeFragment.PullRefreshChild, LifecycleListener {

    protected RecyclerView mRecyclerView;
    protected PullToRefreshLayoutCommon mRefreshLayout;
    protected View mEmptyView;
    protected LoadMoreView loadMoreView;
    protected boolean hasMore = true;

    private HomeFragment.RefreshCallback refreshCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.public_refresh_recycler_layout;
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (PullToRefreshLayoutCommon) findViewById(R.id.refresh_layout);
        mEmptyView = findViewById(R.id.empty_layout);
        loadMoreView = (LoadMoreView) findViewById(R.id.load_more_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header) {
                return canRefresh();
            }

            @Override
            public void onRefreshBegin(PullRefreshFrame frame) {
                onRefresh();
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyAction();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && !loadMoreView.isLoading() && !recyclerView.canScrollVertically(1)) {
                    loadMoreView.setLoading();
                    onLoadMore();
                }
            }
        });
        initAdapter();
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    finishParentRefresh();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    finishParentRefresh();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    finishParentRefresh();
                }
            });
        }
    }

    @Override
    protected void initData() {
        initPresenter();
    }

    /**
     * Sets the list's adapter.
     */
    protected void initAdapter() {
    }

    /**
     * Makes the presenter and starts the first load.
     */
    protected abstract void initPresenter();

    /**
     * Loads the first page again.
     */
    public abstract void onRefresh();

    /**
     * Loads the next page.
     */
    public abstract void onLoadMore();

    /**
     * A tap on the empty view.
     */
    public void onEmptyAction() {
        refreshClick();
    }

    /**
     * Refreshes the list as a pull would.
     */
    public void refreshClick() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * The home feed's tab was tapped again while this list shows.
     */
    public void refresh() {
        mRecyclerView.scrollToPosition(0);
        refreshClick();
    }

    /**
     * Called each time the page comes back to the front.
     */
    public void onResumeRefresh() {
    }

    public int getPageSize() {
        return 10;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
    }

    @Override
    public boolean canRefresh() {
        return mRecyclerView != null && !PullRefreshHandler.canChildScrollUp(mRecyclerView);
    }

    @Override
    public void setRefreshCallback(HomeFragment.RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
        hasMore = true;
        onRefresh();
    }

    private void finishParentRefresh() {
        if (refreshCallback != null) {
            refreshCallback.finishRefresh();
            refreshCallback = null;
        }
    }

    @Override
    public void onPageResume() {
        startPageTracking();
    }

    @Override
    public void onPagePause() {
        endPageTracking();
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }
}
