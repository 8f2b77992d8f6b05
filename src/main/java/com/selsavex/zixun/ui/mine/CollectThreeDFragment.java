/*
 * Shows the user's collected 3D renderings as a paged list with pull-to-refresh and load-more, and
 * opens an item's URL when it is tapped. initViews creates the presenter and the adapter. Every
 * refresh, visibility change or load-more request goes through requestData, whose callback either
 * replaces or appends rows depending on pageIndex. pageIndex is shared state: onRefresh resets it
 * to 0, each non-empty page increments it, and getCollectParams reports it together with pageSize
 * as page_index and page_size. An observer on the adapter swaps the empty view whenever the data
 * set changes.
 */
package com.selsavex.zixun.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selsavex.zixun.model.mine.Collect3DEntity;
import com.selsavex.zixun.model.mine.Collect3DResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.base.BaseRefreshListFragment;
import com.selsavex.zixun.ui.mine.contract.CollectPresenter;
import com.selsavex.zixun.ui.mine.contract.CollectView2;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.selsavex.zixun.widget.recycler.LinearItemDecoration;
import com.qjzx.o2o.R;

import java.util.HashMap;

public class CollectThreeDFragment extends BaseRefreshListFragment<Collect3DEntity, CollectPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, CollectView2 {

    /**
     * Declared with a raw type, so rows are cast back to Collect3DEntity in the click handler.
     */
    protected BaseQuickAdapter adapter;
    /**
     * Zero-based index of the next page to request. For example, after two non-empty pages it is
     * 2, and a refresh sets it back to 0.
     */
    protected int pageIndex = 0;
    protected int pageSize = 10;

    @Override
    public void onRefresh() {
        pageIndex = 0;
        requestData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        LinearItemDecoration itemDecoration = new LinearItemDecoration(getResources(), R.color.color_divider, R.dimen.dp1, R.dimen.dp13, 1);
        mRecyclerView.addItemDecoration(itemDecoration);
        // The presenter receives this fragment as its CollectView2, so it has to exist before
        // requestData runs from onRefresh or load-more.
        mPresenter = new CollectPresenter(this);
        initAdapter();
    }

    void initAdapter() {
        adapter = new BaseQuickAdapter<Collect3DEntity, BaseViewHolder>(R.layout.item_my_collect_3d) {
            @Override
            protected void convert(BaseViewHolder helper, Collect3DEntity item) {
                bindView(helper, item);
            }

            protected void bindView(BaseViewHolder helper, Collect3DEntity item) {
                helper.<SimpleDraweeView>getView(R.id.img).setImageURI(item.getThumb());
                TextView tvStyle = helper.getView(R.id.tv_style);
                // Joins the non-empty layout, area, genre and space fields with "|" separators.
                // With all four set, for example A, B, C and D, the text is "A | B | C | D".
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(item.getLayout())) {
                    builder.append(item.getLayout() + " | ");
                }
                if (!TextUtils.isEmpty(item.getArea())) {
                    builder.append(item.getArea() + " | ");
                }
                if (!TextUtils.isEmpty(item.getGenre())) {
                    builder.append(item.getGenre() + " |");
                }
                if (!TextUtils.isEmpty(item.getSpace())) {
                    builder.append(" " + item.getSpace());
                } else {
                    // Trims only when the text ends in "|", which happens when genre was appended
                    // and space is empty. Layout "A", area "B" and genre "C" give "A | B | C |",
                    // which becomes "A | B | C ". When genre is empty the text ends in " | " and
                    // is left unchanged.
                    if (builder.length() > 0 && builder.toString().lastIndexOf("|") == builder.toString().length() - 1) {
                        builder = new StringBuilder(builder.substring(0, builder.toString().length() - 1));
                    }
                }
                tvStyle.setText(builder.toString());
            }
        };
        adapter.setLoadMoreView(new CommonLoadMoreView());
        // Load-more requests come back to onLoadMoreRequested, which fetches the page at the
        // current pageIndex.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // notifyDataSetChanged in handleResult fires onChanged, so clearing the list on an empty
        // first page brings up the empty placeholder.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, so the outer field is named
                // explicitly to read the tapped row.
                Collect3DEntity entity = (Collect3DEntity) CollectThreeDFragment.this.adapter.getData().get(position);
                WebNavigator.open(CollectThreeDFragment.this.getContext(), entity.getUrl());
            }
        });
    }

    private void updateEmptyView() {
        // An empty list gets the type-2 placeholder, whose button leads to the 3D gallery.
        // Otherwise a loading view is set as the adapter's empty view.
        if (adapter.getData().size() < 1) {
            EmptyCollectView view = new EmptyCollectView(getActivity());
            view.setType(2);
            adapter.setEmptyView(view);

        } else {
            adapter.setEmptyView(new JiaLoadingView(mRecyclerView.getContext()));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the page becomes visible, the list restarts from page 0.
        onRefresh();
    }

    public void requestData() {
        mPresenter.requestCollectList(new RemoteDataSource.RemoteResultCallback<Collect3DResult, Error>() {
            @Override
            public void onRemoteResultSuccess(Collect3DResult result) {
                handleResult(result);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            public void handleResult(Collect3DResult result) {
                // Both success and failure stop the pull-to-refresh spinner if it is running.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.refreshComplete();
                }
                // An empty result on a later page ends load-more. On page 0 it clears the old rows
                // so the empty placeholder appears. pageIndex is not advanced in either case.
                if (result.getRecords() == null || result.getRecords().isEmpty()) {
                    if (pageIndex > 0) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.setEnableLoadMore(true);
                    // Page 0 replaces the data and later pages append to it. For example, a
                    // refresh returning 10 rows sets them and pageIndex becomes 1; the next
                    // load-more asks for page 1 and appends its rows.
                    if (pageIndex == 0) {
                        adapter.setNewData(result.getRecords());
                    } else {
                        adapter.loadMoreComplete();
                        adapter.addData(result.getRecords());
                    }
                    pageIndex++;
                }
            }

            public void handleError(Error error) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.refreshComplete();
                }
                // pageIndex is left unchanged on failure, so the next load-more asks for the same
                // page again.
                if (adapter != null) {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> getCollectParams() {
        // pageIndex and pageSize are read when the map is built, so the requested page is whatever
        // pageIndex holds at that moment.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("page_size", pageSize);
        return map;
    }


    @Override
    public void onLoadMoreRequested() {
        requestData();
    }


    @Override
    protected String getPageName() {
        return "page_my_collection_3d";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_fragment1;
    }


    @Override
    protected void initListener() {

    }
}
