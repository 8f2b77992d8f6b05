/*
 * Searches questions by keyword and lists the results, showing hot questions when the screen opens
 * without a keyword. loadData picks the mode from the optional keyword extra: without one it
 * titles the list as hot and loads the main list, otherwise it fills the search box and runs
 * search. search ignores an empty keyword; otherwise it hides the keyboard, retitles the list and
 * requests the first page of up to 20 matches. Both requests report to a new ListCallback, which
 * replaces the list and shows or hides the empty view.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.model.wenda.QuestionEntity;
import com.selsavex.zixun.model.wenda.QuestionSearchMainListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.wenda.adapter.QuestionListAdapter;
import com.selsavex.zixun.util.KeyboardUtils;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Question search: the hot questions until a keyword is searched, then the questions found. A
 * question opens its detail page.
 */
public class QuestionSearchActivity extends BaseActivity<QuestionSearchPresenter> implements QuestionSearchContract.QuestionSearchView {

    /**
     * Optional extra: the keyword form of createIntent sets it and loadData reads it.
     */
    private static final String EXTRA_KEYWORD = "extra_keyword";

    private EditText searchEdit;
    private TextView listTitle;
    private TextView emptyView;
    private QuestionListAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, QuestionSearchActivity.class);
    }

    public static Intent createIntent(Context context, String keyword) {
        return createIntent(context).putExtra(EXTRA_KEYWORD, keyword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_search;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.question_search_title));
        searchEdit = (EditText) findViewById(R.id.search_edit);
        listTitle = (TextView) findViewById(R.id.list_title);
        emptyView = (TextView) findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionListAdapter(new ArrayList<QuestionEntity>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter hides the field and is a raw type, hence the
                // cast.
                QuestionEntity question = (QuestionEntity) adapter.getItem(position);
                startActivity(QuestionDetailActivity.createIntent(getContext(), question.getId()));
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a box holding only spaces counts as empty and nothing is
                // searched.
                search(searchEdit.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new QuestionSearchPresenter(this);
    }

    @Override
    protected void loadData() {
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (TextUtils.isEmpty(keyword)) {
            listTitle.setText(R.string.question_search_hot);
            presenter.loadSearchMain(new ListCallback());
        } else {
            searchEdit.setText(keyword);
            search(keyword);
        }
    }

    private void search(String keyword) {
        // An empty or null keyword returns before the keyboard, title or list are touched, so the
        // current list stays.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        listTitle.setText(R.string.question_search_result);
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page_index", 0);
        params.put("page_size", 20);
        presenter.searchQuestions(params, new ListCallback());
    }

    private class ListCallback implements RemoteDataSource.RemoteResultCallback<QuestionSearchMainListEntity, Error> {

        @Override
        public void onRemoteResultSuccess(QuestionSearchMainListEntity entity) {
            // A null record list counts as empty, which shows the empty view.
            List<QuestionEntity> records = entity.getRecords() == null ? new ArrayList<QuestionEntity>() : entity.getRecords();
            adapter.setNewData(records);
            emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onRemoteResultFail(Error error) {
            // A failed request shows the empty view but leaves any rows the adapter already holds.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPageName() {
        return "page_question_search";
    }
}
