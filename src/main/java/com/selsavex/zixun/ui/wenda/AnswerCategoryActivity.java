/*
 * Shows one label's questions page by page, with the label's question count above them. initData
 * reads the label from the intent and shows it at once. loadData then asks the presenter for the
 * label's category info, whose question count fills the header, and starts the first page through
 * loadList. The adapter's load-more listener calls the same loadList as the user scrolls.
 * pageIndex is the only paging state and it advances only after a page arrives.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.model.wenda.AnswerCategoryEntity;
import com.selsavex.zixun.model.wenda.WendaEntity;
import com.selsavex.zixun.model.wenda.WendaListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.home.wenda.WendaAdapter;
import com.selsavex.zixun.ui.qa.BaseQAActivity;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The questions under one label, with their best answers, ten a page, under the label's name and
 * number of questions.
 */
public class AnswerCategoryActivity extends BaseQAActivity<WendaPresenter> implements WendaViewContracts.WendaView {

    /**
     * Intent key under which createIntent stores the label and initData reads it back.
     */
    private static final String EXTRA_LABEL = "extra_label";
    /**
     * Sent as the page size with each request, and also the end test: a page with fewer records
     * than this stops further loading.
     */
    private static final int PAGE_SIZE = 10;

    private TextView labelView;
    private TextView countView;
    private WendaAdapter adapter;
    private String label;
    /**
     * Index of the next page to request. It starts at 0 and goes up by one after each successful
     * page, so page 0 replaces the list and later pages are appended.
     */
    private int pageIndex;

    public static Intent createIntent(Context context, String label) {
        Intent intent = new Intent(context, AnswerCategoryActivity.class);
        intent.putExtra(EXTRA_LABEL, label);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_category;
    }

    @Override
    protected void initViews() {
        labelView = (TextView) findViewById(R.id.label_name);
        countView = (TextView) findViewById(R.id.question_count);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WendaAdapter(R.layout.item_wenda, new ArrayList<WendaEntity>());
        recyclerView.setAdapter(adapter);
        // Load-more requests go through the same loadList as the first page, so they share
        // pageIndex and the label.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadList();
            }
        }, recyclerView);
    }

    @Override
    protected void initData() {
        // Must run before loadData, which sends this label in both requests.
        label = getIntent().getStringExtra(EXTRA_LABEL);
        labelView.setText(label);
    }

    @Override
    protected void initPresenter() {
        presenter = new WendaPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadAnswerCategories(label, new RemoteDataSource.RemoteResultCallback<AnswerCategoryEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(AnswerCategoryEntity entity) {
                countView.setText(getString(R.string.answer_category_count, entity.getQuestionCount()));
            }

            // A failed count request leaves the count text as it was, and the list is still
            // loaded.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
        loadList();
    }

    private void loadList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        params.put("page_index", pageIndex);
        params.put("page_size", PAGE_SIZE);
        presenter.loadWendaList(params, new RemoteDataSource.RemoteResultCallback<WendaListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(WendaListEntity entity) {
                // A null record list is treated as empty, so the page counts as short and paging
                // ends instead of failing on null.
                List<WendaEntity> records = entity.getRecords() == null ? new ArrayList<WendaEntity>() : entity.getRecords();
                if (pageIndex == 0) {
                    adapter.setNewData(records);
                } else {
                    adapter.addData(records);
                }
                pageIndex++;
                // Example: ten records on page 0 set pageIndex to 1 and keep load-more open; a
                // following page of four records is appended and loadMoreEnd stops further
                // requests.
                if (records.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // pageIndex is not advanced on failure, so the retry asks for the same page again.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_answer_category";
    }

    @Override
    protected String getObjectId() {
        return label;
    }
}
