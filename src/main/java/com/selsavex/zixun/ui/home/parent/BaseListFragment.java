package com.selsavex.zixun.ui.home.parent;

import android.os.Bundle;
import android.view.View;

import com.selsavex.common.pullrefresh.PtrHandler;
import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayout;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.page.lifecycle.LifecycleListener;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.selsavex.zixun.ui.base.BaseFragment;

/**
 * A list page whose subclass gives its own refresh layout and list view: a pull, allowed while
 * the list is at its top, calls {@link #refreshData()}, and {@link #finishLoading()} stops the
 * indicator once the data has come.
 */
public abstract class BaseListFragment<P extends BasePresenter> extends BaseFragment<P> implements LifecycleListener {

    protected P mPresenter;
    protected AnalyticsTracker mTracker;

    /**
     * Loads the list again from its first page.
     */
    protected abstract void refreshData();

    protected abstract PullToRefreshLayout getRefreshLayout();

    protected abstract View getRecyclerView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = tracker;
    }

    @Override
    protected void initViews() {
        getRefreshLayout().setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header) {
                return !PullRefreshHandler.canChildScrollUp(getRecyclerView());
            }

            @Override
            public void onRefreshBegin(PullRefreshFrame frame) {
                refreshData();
            }
        });
    }

    /**
     * Stops the refresh indicator.
     */
    protected void finishLoading() {
        if (getRefreshLayout() != null && getRefreshLayout().isRefreshing()) {
            getRefreshLayout().refreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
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
