/*
 * Lists the coin history one page at a time. loadData fetches the first page, and the adapter's
 * load-more listener fetches each next one through the same loadPage. pageIndex is the number of
 * the next page to ask for. It moves forward only after a successful reply, so a failed page is
 * asked for again with the same index.
 */
package com.selsavex.zixun.ui.coin.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.coin.CoinDetailSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The coin history, a page of 20 records at a time: what earned or spent coins, how many and when.
 */
public class CoinDetailActivity extends BaseActivity<CoinDetailPresenter> implements CoinDetailContract.CoinDetailView {

    /**
     * This is sent as page_size and is also the length below which a page counts as the last one.
     */
    private static final int PAGE_SIZE = 20;

    private BaseQuickAdapter<CoinDetailSvrEntity.CoinRecord, BaseViewHolder> adapter;
    /**
     * Starts at 0, so the first request sends page_index 0.
     */
    private int pageIndex;

    public static Intent createIntent(Context context) {
        return new Intent(context, CoinDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_detail;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("示例币明细");
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CoinDetailSvrEntity.CoinRecord, BaseViewHolder>(R.layout.item_coin_record, new ArrayList<CoinDetailSvrEntity.CoinRecord>()) {
            @Override
            protected void convert(BaseViewHolder helper, CoinDetailSvrEntity.CoinRecord item) {
                helper.setText(R.id.row_name, item.getTitle());
                helper.setText(R.id.row_time, item.getTime());
                // Positive amounts get a "+": 5 shows "+5", -3 keeps its own "-3", and 0 shows
                // "0".
                helper.setText(R.id.row_count, item.getCoin() > 0 ? "+" + item.getCoin() : String.valueOf(item.getCoin()));
            }
        };
        // The adapter is bound first so that setEmptyView with a layout id has a RecyclerView to
        // inflate into.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_coin_record_empty);
        // Load-more calls loadPage again, and that reads pageIndex at call time.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, recyclerView);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CoinDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        loadPage();
    }

    private void loadPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", PAGE_SIZE);
        mPresenter.loadCoinHistory(params, new RemoteDataSource.RemoteResultCallback<CoinDetailSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CoinDetailSvrEntity entity) {
                // A reply the server marks unsuccessful shows its message and marks load-more as
                // failed, leaving pageIndex unchanged.
                if (!entity.isSuccess()) {
                    ToastUtils.show(entity.getMessage());
                    adapter.loadMoreFail();
                    return;
                }
                List<CoinDetailSvrEntity.CoinRecord> records = entity.getResult();
                if (records != null) {
                    adapter.addData(records);
                }
                // Advances even when the records are null, since that page still counts as loaded.
                pageIndex++;
                // A short page is the last one.
                if (records == null || records.size() < PAGE_SIZE) {
                    // With 45 records the pages hold 20, 20 and 5; the third is short, so
                    // load-more ends. With exactly 40, the third reply is empty or null, and that
                    // ends it.
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
                // Marks the load as failed so that the adapter can offer a retry at the same
                // pageIndex.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_shilibi_mingxi";
    }
}
