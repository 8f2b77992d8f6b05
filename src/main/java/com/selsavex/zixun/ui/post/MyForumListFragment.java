/*
 * Runs one paged list for each my-forum tab. A subclass gives the adapter, the request, how to
 * read records and a total from the answer, and the tap action, while this class keeps the rows,
 * the page counter and one callback for every page. refresh and load-more both go through
 * loadPage, which sends page_index and page_size 10 to load, and every answer lands in
 * pageCallback, which edits items and then notifies the adapter built on it.
 */
package com.selsavex.zixun.ui.post;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.forum.ForumContract;
import com.selsavex.zixun.ui.forum.ForumPresenter;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A tab of my forum: one paged list, ten a page, loaded through {@link ForumPresenter}.
 */
public abstract class MyForumListFragment<T, E> extends BaseFragment<ForumPresenter> implements ForumContract.IForumView {

    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    /**
     * Replaced only when page 0 answers, so old rows stay on screen while a refresh is in flight.
     */
    protected final ArrayList<T> items = new ArrayList<>();
    /**
     * Next page to ask for; it moves on only after a non-empty page, so a failed load-more asks
     * for the same page again.
     */
    private int pageIndex;

    private final RemoteDataSource.RemoteResultCallback<E, Error> pageCallback = new RemoteDataSource.RemoteResultCallback<E, Error>() {
        @Override
        public void onRemoteResultSuccess(E result) {
            if (pageIndex == 0) {
                items.clear();
                // The empty layout is set only once the first page answers, so nothing shows as
                // empty before data arrives.
                adapter.setEmptyView(R.layout.layout_common_empty_page);
            }
            List<T> records = records(result);
            if (records != null && !records.isEmpty()) {
                items.addAll(records);
                pageIndex++;
                adapter.notifyDataSetChanged();
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
                // Example: with a total of 23, the third page brings items to 23, and 23 >= 23
                // ends load-more.
                if (items.size() >= total(result)) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.notifyDataSetChanged();
                // A null or empty page ends load-more; on page 0 items was already cleared, so the
                // empty layout shows.
                adapter.loadMoreEnd();
            }
        }

        @Override
        public void onRemoteResultFail(Error error) {
            adapter.loadMoreFail();
            ToastUtils.show("网络异常");
        }
    };

    protected abstract BaseQuickAdapter createAdapter(List<T> items);

    protected abstract void load(HashMap params, RemoteDataSource.RemoteResultCallback<E, Error> callback);

    protected abstract List<T> records(E result);

    protected abstract int total(E result);

    protected abstract void onItemClick(T item);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter(items);
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, recyclerView);
        // Off until the first non-empty page turns it on, so no load-more fires before the first
        // answer.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                MyForumListFragment.this.onItemClick(items.get(position));
            }
        });
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        // Created before refresh, since every subclass's load calls the presenter.
        presenter = new ForumPresenter(this);
        refresh();
    }

    public void refresh() {
        pageIndex = 0;
        loadPage();
    }

    private void loadPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        load(params, pageCallback);
    }
}
