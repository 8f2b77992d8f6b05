/*
 * Runs a paged search for accounts. A new keyword resets the list and page, then fetches page 0.
 * Each later load-more request fetches pageIndex with the same keyword. searchGeneration is
 * captured by each request and compared in its callback, so answers to an older keyword are
 * dropped. accounts is the list the adapter shows, and the empty view is decided by its size after
 * each page.
 */
package com.selsavex.zixun.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserBean;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.daren.DarenCategoryPresenter;
import com.selsavex.zixun.ui.home.daren.DarenContract;
import com.selsavex.zixun.ui.home.daren.DarenListAdapter;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches the accounts by name: the keyword is sent when the keyboard's search key is pressed,
 * and the matches come page by page.
 */
public class SearchDarenActivity extends BaseActivity<DarenCategoryPresenter> implements DarenContract.DarenCallback {

    /**
     * Passed to the adapter as its data. New pages arrive through adapter.addData, and a new
     * keyword clears the list.
     */
    private final List<RecmdUserBean> accounts = new ArrayList<>();
    private EditText searchView;
    private View emptyView;
    private DarenListAdapter adapter;
    private String keyword;
    private int pageIndex;
    /**
     * Raised once per new keyword. A request started under generation 1 that returns after the
     * user searched again (generation 2) is ignored.
     */
    private int searchGeneration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_daren;
    }

    @Override
    protected void initViews() {
        searchView = (EditText) findViewById(R.id.et_search);
        emptyView = findViewById(R.id.empty_layout);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(SearchDarenActivity.this);
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DarenListAdapter(R.layout.layout_userinfo_item, accounts);
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches the next page for the current keyword at the current pageIndex.
                search();
            }
        }, recyclerView);
        // Blank text and keys other than search are not handled. The box then behaves as usual.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            String text = searchView.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(text)) {
                KeyboardUtils.hideKeyboard(this);
                keyword = text;
                searchGeneration++;
                // The page and list are reset before the first request, so the results of the new
                // keyword start at page 0 on an empty list.
                pageIndex = 0;
                accounts.clear();
                adapter.notifyDataSetChanged();
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new DarenCategoryPresenter(this);
    }

    private void search() {
        final String requested = keyword;
        final int generation = searchGeneration;
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", requested);
        params.put("page_index", pageIndex);
        // Each request asks for up to 10 accounts.
        params.put("page_size", 10);
        presenter.searchAccounts(params, new RemoteDataSource.RemoteResultCallback<RecmdUserEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(RecmdUserEntity entity) {
                if (generation != searchGeneration) {
                    return;
                }
                List<RecmdUserBean> records = entity.getRecords();
                // An empty or missing page ends loading, and pageIndex stays where it was.
                if (records == null || records.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(records);
                    adapter.loadMoreComplete();
                    // The page advances only when data came, so after two full pages pageIndex is
                    // 2.
                    pageIndex++;
                }
                // Becomes visible only when nothing at all has loaded for the keyword, for example
                // when page 0 comes back empty.
                emptyView.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // pageIndex is unchanged, so retrying the load requests the same page again.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_search_daren";
    }
}
