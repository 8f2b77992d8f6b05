package com.selsavex.zixun.ui.home.daren;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserBean;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The accounts of one category (argument "category_id"), page by page.
 */
public class DarenListFragment extends BaseFragment<DarenCategoryPresenter> implements DarenContract.DarenCallback {

    private final List<RecmdUserBean> accounts = new ArrayList<>();
    private DarenListAdapter adapter;
    private View emptyView;
    private int pageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daren_list;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DarenListAdapter(R.layout.layout_userinfo_item, accounts);
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadAccounts();
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        presenter = new DarenCategoryPresenter(this);
        loadAccounts();
    }

    private void loadAccounts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("category_id", getArguments().getString("category_id"));
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        presenter.loadAccounts(params, new RemoteDataSource.RemoteResultCallback<RecmdUserEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(RecmdUserEntity entity) {
                List<RecmdUserBean> records = entity.getRecords();
                if (records == null || records.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(records);
                    adapter.loadMoreComplete();
                    pageIndex++;
                }
                emptyView.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                adapter.loadMoreFail();
                emptyView.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "page_daren_list";
    }
}
