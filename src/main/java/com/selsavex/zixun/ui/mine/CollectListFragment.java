/*
 * Runs one paged list of collected items for its subclasses: each subclass gives the row layout,
 * the binding, the tap action and the request, and this class keeps the adapter and the page
 * counter. Every request goes through requestPage, whose presenter call reads pageIndex back
 * through getCollectParams, and every answer comes back to onPageLoaded or onPageFailed. Showing
 * the tab or refreshing sets pageIndex to 0 first, and load-more asks for the current pageIndex.
 * pageIndex moves on only after a non-empty page, so a failed or empty page is asked for again on
 * the next load-more.
 */
package com.selsavex.zixun.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.ui.base.BaseRefreshListFragment;
import com.selsavex.zixun.ui.mine.contract.CollectPresenter;
import com.selsavex.zixun.ui.mine.contract.CollectView2;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

/**
 * A tab of the collections: the user's collected items of one kind, ten a page, from page 0
 * again each time the tab is shown. A tap opens the item; an empty list shows the tab's
 * EmptyCollectView.
 */
public abstract class CollectListFragment<T> extends BaseRefreshListFragment<T, CollectPresenter>
        implements CollectView2, BaseQuickAdapter.RequestLoadMoreListener {

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Index of the next page to ask for; it equals the number of non-empty pages loaded since the
     * last refresh.
     */
    protected int pageIndex;

    protected abstract int getItemLayout();

    /**
     * The EmptyCollectView type, MyCollectionActivity's tab number.
     */
    protected abstract int getEmptyType();

    protected abstract void bindItem(BaseViewHolder holder, T item);

    protected abstract void openItem(T item);

    /**
     * Asks for page pageIndex; the answer goes to onPageLoaded or onPageFailed.
     */
    protected abstract void requestPage();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_fragment1;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created here, so initViews must run before any request, since every requestPage calls
        // mPresenter.
        mPresenter = new CollectPresenter(this);
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayout()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindItem(helper, item);
            }
        };
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // adapter.getItem gives null for a position outside the data, and such a tap is
                // skipped.
                T item = adapter.getItem(position);
                if (item != null) {
                    openItem(item);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onVisible() {
        // Each time the tab becomes visible the list reloads from page 0 instead of keeping what
        // it had.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        requestPage();
    }

    @Override
    public void onLoadMoreRequested() {
        requestPage();
    }

    protected void onPageLoaded(List<T> items) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
        // A null or empty page 0 clears the rows and shows the empty view; a null or empty later
        // page only ends load-more and keeps the rows.
        if (items == null || items.isEmpty()) {
            if (pageIndex == 0) {
                adapter.setNewData(null);
                showEmpty();
            }
            adapter.loadMoreEnd();
            return;
        }
        if (pageIndex == 0) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
        adapter.loadMoreComplete();
        // Example: after pages 0 and 1 load, pageIndex is 2, so the next load-more sends
        // page_index 2.
        pageIndex++;
    }

    protected void onPageFailed() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
        adapter.loadMoreFail();
        // A failed load-more keeps the rows already shown; the empty view goes in only when there
        // are none.
        if (adapter.getData().isEmpty()) {
            showEmpty();
        }
    }

    private void showEmpty() {
        EmptyCollectView view = new EmptyCollectView(getActivity());
        view.setType(getEmptyType());
        adapter.setEmptyView(view);
    }

    @Override
    public HashMap<String, Object> getCollectParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Read by each CollectPresenter request at the moment it is made, so pageIndex must be set
        // before requestPage runs.
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        return params;
    }
}
