/*
 * Runs a company keyword search screen: text in the search field is sent page by page through the
 * presenter, and matching companies fill a load-more result list. While the field is empty, the
 * list's empty view is a history list built in code; its first two rows are headers and the rest
 * are saved keywords, stored as JSON in UserSession. Every request and callback shares the fields
 * keyword and pageNo, and a reply whose query no longer equals keyword is dropped. initData fills
 * historyAdapter, which initViews creates, so initViews must run first.
 */
package com.selsavex.zixun.ui.home.zx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.home.zx.CompanyEntity;
import com.selsavex.zixun.model.home.zx.ZxCompanyListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.selsavex.zixun.wxapi.ClearEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the result list's load-more listener and as the view the presenter asks for the city;
 * the presenter itself is built in initData.
 */
@NBSInstrumented
public class ZxSearchActivity extends BaseActivity<ZxSearchPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, ZxContract.View2 {
    @BindView(R.id.et_search)
    ClearEditText editText;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    /**
     * Result list adapter; its empty view switches between the history list, the loading view and
     * the empty-result page, depending on the query and the replies.
     */
    private BaseQuickAdapter<CompanyEntity, BaseViewHolder> companyAdapter;
    /**
     * History rows: once initData or clearHistory has run, index 0 and 1 hold the two headers, and
     * saved keywords follow from index 2, newest first.
     */
    private BaseQuickAdapter<HistoryItem, BaseViewHolder> historyAdapter;

    /**
     * One-based page of the current keyword: search resets it to 1, load-more increments it, and a
     * failed later page steps it back so a retry asks for the same page.
     */
    private int pageNo = 1;

    /**
     * Query the shown results belong to; it is set before each request, compared in the callbacks,
     * and reset to empty when the field is cleared.
     */
    private String keyword = "";

    /**
     * Row of the history list: type 0 is a saved keyword, 1 the hot-words header, 2 the history section header.
     */
    static class HistoryItem {
        final int type;
        final String keyword;

        HistoryItem(int type) {
            this(type, null);
        }

        HistoryItem(String keyword) {
            this(0, keyword);
        }

        HistoryItem(int type, String keyword) {
            this.type = type;
            this.keyword = keyword;
        }

        /**
         * Equality by type and keyword lets saveHistory find and remove an existing keyword row by
         * value, so a repeated search moves the row instead of adding a duplicate.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HistoryItem that = (HistoryItem) o;

            // Header rows carry a null keyword, so two headers of the same type compare equal.
            return type == that.type && (keyword == null ? that.keyword == null : keyword.equals(that.keyword));
        }

        @Override
        public int hashCode() {
            int result = type;
            result = 31 * result + (keyword != null ? keyword.hashCode() : 0);
            return result;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ZxSearchActivity.class);
    }

    /**
     * Hides the soft keyboard and closes the screen; the generated binding wires this to the
     * cancel view.
     */
    @OnClick(R.id.tv_cancel)
    public void onCancelClicked() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * Builds the result list, a history list built in code that serves only as that list's empty
     * view, and the two search-field listeners that start searches.
     */
    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        companyAdapter = new BaseQuickAdapter<CompanyEntity, BaseViewHolder>(R.layout.item_zx_search_company) {
            @Override
            protected void convert(BaseViewHolder helper, CompanyEntity item) {
                bindCompany(helper, item);
            }

            protected void bindCompany(BaseViewHolder helper, CompanyEntity item) {
                ((JiaSimpleDraweeView) helper.getView(R.id.logo)).setImageUrl(item.list.shopLogo);
                helper.setText(R.id.name, item.list.shopName.trim());
                helper.setText(R.id.tv_al, String.valueOf(item.list.caseQty));
                helper.setText(R.id.tv_sjs, String.valueOf(item.list.designerQty));
                helper.setText(R.id.tv_gz, String.valueOf(item.list.constructionCount));
            }
        };

        // Shown as the empty view while a non-empty query waits for its first reply.
        final JiaLoadingView loadingView = new JiaLoadingView(this);

        // Never added to a layout; it appears only while it is companyAdapter's empty view and the
        // result list has no rows.
        RecyclerView historyView = new RecyclerView(this) {

            {
                setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                setLayoutManager(new LinearLayoutManager(ZxSearchActivity.this, RecyclerView.VERTICAL, false));
                addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only keyword rows react; putting the keyword into the field fires
                        // afterTextChanged, which searches without touching history if the text
                        // differs from the current keyword.
                        HistoryItem item = (HistoryItem) adapter.getItem(position);
                        if (item != null && item.type == 0) {
                            editText.setText(item.keyword);
                            editText.setSelection(editText.getText().length());
                        }
                    }
                });

                historyAdapter = new BaseQuickAdapter<HistoryItem, BaseViewHolder>(null) {
                    {
                        // The two hot-word controls on the first header each fill the field with a
                        // fixed word, which searches through the text watcher; either clear
                        // control on the section header wipes all history.
                        setOnItemChildClickListener(((adapter, view, position) -> {
                            if (view.getId() == R.id.tv_hot_zx) {
                                editText.setText("装修");
                                editText.setSelection(editText.getText().length());
                            } else if (view.getId() == R.id.tv_hot_company) {
                                editText.setText("设计");
                                editText.setSelection(editText.getText().length());
                            } else if (view.getId() == R.id.tv_clear || view.getId() == R.id.iv_clear) {
                                clearHistory();
                            }
                        }));

                        // Maps each row's type to one of three registered layouts, so the type
                        // values used elsewhere must stay 0, 1 or 2.
                        setMultiTypeDelegate(new MultiTypeDelegate<HistoryItem>() {
                            {
                                registerItemType(0, R.layout.item_zx_search_history_item);
                                registerItemType(1, R.layout.item_zx_search_header);
                                registerItemType(2, R.layout.item_zx_search_section_header);
                            }

                            @Override
                            protected int getItemType(HistoryItem entity) {
                                return getType(entity);
                            }

                            protected int getType(HistoryItem entity) {
                                return entity.type;
                            }
                        });
                    }

                    @Override
                    protected void convert(BaseViewHolder helper, HistoryItem item) {
                        bindHistoryItem(helper, item);
                    }

                    // Header child views are registered with addOnClickListener here because the
                    // adapter's child click listener fires only for views registered this way.
                    protected void bindHistoryItem(BaseViewHolder helper, HistoryItem item) {
                        if (item.type == 0) {
                            helper.setText(R.id.tv_name, item.keyword);
                        } else if (item.type == 1) {
                            helper.addOnClickListener(R.id.tv_hot_zx);
                            helper.addOnClickListener(R.id.tv_hot_company);
                        } else if (item.type == 2) {
                            helper.addOnClickListener(R.id.tv_clear);
                            helper.addOnClickListener(R.id.iv_clear);
                        }
                    }
                };

                setAdapter(historyAdapter);
            }
        };

        companyAdapter.setLoadMoreView(new CommonLoadMoreView());
        companyAdapter.setEmptyView(historyView);
        companyAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(companyAdapter);
        // Tapping a result opens the shop's page in the web navigator, with the row's shopId
        // formatted into the address.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyEntity item = (CompanyEntity) adapter.getItem(position);
                WebNavigator.open(ZxSearchActivity.this, String.format("http://m.decor.example/zx/shop/%s/", item.list.shopId));
            }
        });

        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the search or done action, or an Enter key event; && binds tighter than ||,
            // so the key code is read only when an event exists.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                String keywords = editText.getText().toString();

                // The keyboard is hidden 100 ms later by a message posted to the field, whether or
                // not the text is empty.
                editText.postDelayed(() -> KeyboardUtils.hideKeyboard(editText), 100);

                // Unlike the text watcher, this searches even when the text equals the current
                // keyword, restarting at page 1 and recording history; empty text returns false,
                // so the action is not consumed.
                if (!TextUtils.isEmpty(keywords)) {
                    search(keywords, true);
                    return true;
                }
            }

            return false;
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty view is picked before any request: an empty field shows history;
                // otherwise the loading view shows until the first reply swaps in the empty-result
                // page.
                String keywords = s.toString().trim();
                if (TextUtils.isEmpty(keywords)) {
                    companyAdapter.setEmptyView(historyView);
                } else {
                    companyAdapter.setEmptyView(loadingView);
                }

                if (!TextUtils.isEmpty(keywords)) {
                    // Skips a request when the trimmed text equals the current keyword; for
                    // example, typing a trailing space after a searched word sends nothing new.
                    if (!TextUtils.equals(ZxSearchActivity.this.keyword, keywords)) {
                        search(keywords, false);
                    }
                } else if (TextUtils.isEmpty(keywords)) {
                    ZxSearchActivity.this.keyword = "";
                    companyAdapter.setNewData(null);
                }
            }
        });
    }

    /**
     * Starts page 1 for a keyword: keyword is set before the request so the callbacks can tell
     * this query from older ones, and any load-more in progress is ended so its state does not
     * carry into the new results.
     */
    private void search(String keywords, boolean saveHistory) {
        if (saveHistory) {
            saveHistory(keywords);
        }

        keyword = keywords;
        recyclerView.scrollToPosition(0);

        if (companyAdapter.isLoading()) {
            companyAdapter.loadMoreComplete();
        }
        pageNo = 1;
        loadSearchResults(keyword);
    }

    /**
     * The adapter calls this at the end of the list; it asks for the next page of the same
     * keyword, and the failure branches step pageNo back.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        loadSearchResults(keyword);
    }

    /**
     * Each request captures its own query, while keyword and pageNo are read when the reply
     * arrives, so a callback compares its query against the latest one and acts on the current
     * page.
     */
    private void loadSearchResults(final String query) {
        presenter.searchCompanies(pageNo, query, new RemoteDataSource.RemoteResultCallback<ZxCompanyListEntity, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {
                onCompaniesError(error);
            }

            @Override
            public void onRemoteResultSuccess(ZxCompanyListEntity entity) {
                onCompaniesLoaded(entity);
            }

            public void onCompaniesLoaded(ZxCompanyListEntity entity) {
                // A reply for an older query is dropped: type "a" then "ab", and the reply for "a"
                // finds keyword "ab" and returns.
                if (!TextUtils.equals(query, keyword)) {
                    System.out.println("keywords changed");
                    return;
                }

                // Once the current query has answered, an empty result shows the empty-result
                // layout instead of the loading view.
                companyAdapter.setEmptyView(R.layout.layout_zx_search_empty_page);

                if (entity.isSuccess()) {
                    if (entity.result != null && entity.result.size() > 0) {
                        if (pageNo == 1) {
                            companyAdapter.setNewData(entity.result);
                        } else {
                            companyAdapter.addData(entity.result);
                            companyAdapter.loadMoreComplete();
                        }
                    } else {
                        // No rows means the end of the results: load-more stops and shows its end
                        // view, and an empty page 1 also clears any earlier rows.
                        companyAdapter.loadMoreEnd(false);
                        if (pageNo == 1) {
                            companyAdapter.setNewData(null);
                        }
                    }
                } else {
                    // A failed status fails the load; a later page is requested again on retry.
                    if (pageNo == 1) {
                        companyAdapter.loadMoreFail();
                    } else {
                        pageNo--;
                        companyAdapter.loadMoreFail();
                    }
                }
            }

            // Request or parse failure; on later pages the list is redrawn and the load-more fails.
            public void onCompaniesError(Error error) {
                // As with a response, a late failure for an older query is discarded.
                if (!TextUtils.equals(query, keyword)) {
                    return;
                }
                companyAdapter.setEmptyView(R.layout.layout_zx_search_empty_page);

                // Example: page 3 fails, pageNo returns to 2, and a retry through
                // onLoadMoreRequested asks for 3 again.
                if (pageNo == 1) {
                    companyAdapter.loadMoreFail();
                } else {
                    pageNo--;
                    companyAdapter.notifyDataSetChanged();
                    companyAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Moves the keyword to the top of history at index 2, whether it is new or already saved, then
     * stores every keyword row as a JSON array; relies on the two header rows being present.
     */
    private void saveHistory(String keyword) {
        HistoryItem thisItem = new HistoryItem(keyword);
        // The first two rows are headers, so the newest keyword goes to index 2.
        if (!historyAdapter.getData().contains(thisItem)) {
            historyAdapter.addData(2, new HistoryItem(keyword));
        } else {
            // Example: with rows [hot, section, "a", "b"] and keyword "b", remove finds "b" by
            // equals and re-inserts it, giving [hot, section, "b", "a"].
            List<HistoryItem> newData = historyAdapter.getData();
            newData.remove(thisItem);
            newData.add(2, thisItem);
            historyAdapter.setNewData(newData);
        }

        HashMap<String, String> map = new HashMap<>();

        Gson gson = new Gson();
        // Skips the two headers so only keyword rows, each with its type and keyword, are
        // serialised; initData reads this same key back.
        List<HistoryItem> historyItems = historyAdapter.getData().subList(2, historyAdapter.getData().size());
        String json;
        if (!(gson instanceof Gson)) {
            json = gson.toJson(historyItems);
        } else {
            json = NBSGsonInstrumentation.toJson((Gson) gson, historyItems);
        }
        map.put("ZX_SEARCH_HISTORY", json);
        UserSession.save(map);
    }

    /**
     * Resets the list to just the two headers and stores an empty JSON array, so the next initData
     * loads no keywords.
     */
    private void clearHistory() {
        List<HistoryItem> newData = new ArrayList<>();
        newData.add(new HistoryItem(1));
        newData.add(new HistoryItem(2));
        historyAdapter.setNewData(newData);

        HashMap<String, String> map = new HashMap<>();
        map.put("ZX_SEARCH_HISTORY", "[]");
        UserSession.save(map);
    }

    /**
     * Creates the presenter, then rebuilds history as the two headers plus any stored keywords;
     * historyAdapter must already exist from initViews.
     */
    @Override
    protected void initData() {
        presenter = new ZxSearchPresenter(this);

        String fromSp = UserSession.getString("ZX_SEARCH_HISTORY");

        List<HistoryItem> historyItems = new ArrayList<>();
        historyItems.add(new HistoryItem(1));
        historyItems.add(new HistoryItem(2));

        // Any exception while parsing or adding the stored items is printed and skipped, leaving
        // only the headers.
        if (!TextUtils.isEmpty(fromSp)) {
            try {
                Gson gson = new Gson();
                // The TypeToken subclass keeps the List<HistoryItem> element type, which Gson
                // needs to build HistoryItem rows rather than maps.
                TypeToken<List<HistoryItem>> token = new TypeToken<List<HistoryItem>>() {
                };
                Type type = token.getType();
                List<HistoryItem> loadHistoryItems;
                if (!(gson instanceof Gson)) {
                    loadHistoryItems = gson.fromJson(fromSp, type);
                } else {
                    loadHistoryItems = (List<HistoryItem>) NBSGsonInstrumentation.fromJson((Gson) gson, fromSp, type);
                }
                historyItems.addAll(loadHistoryItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        historyAdapter.setNewData(historyItems);
    }

    /**
     * Maps the stored city codes "sh" and "other" to "shanghai" and passes every other value
     * through unchanged; the presenter puts the result into each request address.
     */
    @Override
    public String getCity() {
        String flag = UserSession.getCityCode();
        if ("sh".equals(flag) || "other".equals(flag)) {
            return "shanghai";
        }

        return flag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zx_search;
    }

    /**
     * Each lifecycle override below keeps its super call between tracing hooks that mark the start
     * and end of that step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
