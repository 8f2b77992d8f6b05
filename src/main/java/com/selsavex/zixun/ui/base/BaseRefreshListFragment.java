/*
 * Base fragment for a pull-to-refresh list, whose subclasses load data in onRefresh and onVisible.
 * initViews looks up both views, links the pull gesture to onRefresh and then calls initListener.
 */
package com.selsavex.zixun.ui.base;

import android.support.v7.widget.RecyclerView;

import com.selsavex.common.pullrefresh.PullRefreshFrame;
import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.qjzx.o2o.R;

/**
 * A page of a list under pull-to-refresh: its layout holds R.id.refresh_layout and
 * R.id.recycler_view. A pull calls {@link #onRefresh()}; {@link #onVisible()} runs each time the
 * page comes into the user's sight.
 */
public abstract class BaseRefreshListFragment<T, P extends BasePresenter> extends BaseFragment<P> {

    protected RecyclerView mRecyclerView;
    protected PullToRefreshLayoutCommon mRefreshLayout;
    protected P mPresenter;

    public abstract void onRefresh();

    protected abstract void initListener();

    @Override
    protected void initViews() {
        // Both views are found here rather than bound, so their ids must be in the subclass
        // layout.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (PullToRefreshLayoutCommon) findViewById(R.id.refresh_layout);
        mRefreshLayout.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onRefresh(PullRefreshFrame frame) {
                BaseRefreshListFragment.this.onRefresh();
            }
        });
        // initListener runs after the views exist, so subclasses can attach listeners to them.
        initListener();
    }

    @Override
    protected void initData() {
    }

    public void onVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before the views exist or before resume; onResume covers the second
        // case, so each path calls onVisible once, when the page is both shown and resumed.
        if (isVisibleToUser && isResumed() && mRecyclerView != null) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that is already marked visible when it resumes, such as the first page of
        // a pager.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }
}
