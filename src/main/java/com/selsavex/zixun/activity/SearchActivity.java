/*
 * Runs the search screen with one container holding two fragments. The search home is added once
 * and afterwards only hidden or shown. The results fragment is created on the first search and
 * reused for later keywords. resultShown records which fragment is visible. It decides whether
 * back or clearing the box returns to the home or leaves. History is a JSON list of strings in
 * preferences, newest first and capped at MAX_HISTORY. search() updates the history before showing
 * results.
 */
package com.selsavex.zixun.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.fragment.search.SearchCallback;
import com.selsavex.zixun.fragment.search.SearchFragment;
import com.selsavex.zixun.fragment.search.SearchResultFragment;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.PreferenceUtils;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: the search box over the search home (hot words and history) and, once a
 * keyword is picked, its results page. Extras: "extra_index" the kind of results ("1" home,
 * "2" questions, "3" subscriptions), "extra_is_from_forum" for the forum's topic search.
 */
public class SearchActivity extends BaseActivity implements SearchCallback {

    private static final String KEY_HISTORY = "search_history";
    /**
     * setHistory keeps only this many of the newest keywords.
     */
    private static final int MAX_HISTORY = 10;

    private EditText searchEdit;
    private SearchFragment searchFragment;
    private SearchResultFragment resultFragment;
    /**
     * True while the results fragment is visible.
     */
    private boolean resultShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchFragment = new SearchFragment();
        // Tagged "search". From here on the fragment is only hidden or shown, never replaced.
        getSupportFragmentManager().beginTransaction().add(R.id.search_container, searchFragment, "search").commit();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.search_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is consumed. Other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box while results show returns to the search home. Typing text
                // starts no search until it is submitted.
                if (s.length() == 0 && resultShown) {
                    showSearchHome();
                }
            }
        });
    }

    /**
     * Searches the typed keyword and puts it first in the history.
     */
    private void search() {
        // The keyword is trimmed, so "  tv " is searched and stored as "tv". Blank input stops
        // here with a toast.
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        List<String> history = getHistory();
        // Removing and re-adding moves a repeated keyword to the front instead of storing it
        // twice: [a, b, c] searched with b becomes [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        setHistory(history);
        onKeywordSelected(keyword);
    }

    @Override
    public List<String> getHistory() {
        String json = PreferenceUtils.get(KEY_HISTORY);
        // No saved value, or JSON that parses to null, yields a new empty list the caller may
        // change.
        List<String> history = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, String.class);
        return history == null ? new ArrayList<String>() : history;
    }

    @Override
    public void setHistory(List<String> history) {
        // Keeps the first min(10, size) entries, so 12 saved keywords keep indices 0 to 9. The
        // copy is written, not the subList view.
        List<String> kept = new ArrayList<>(history.subList(0, Math.min(MAX_HISTORY, history.size())));
        PreferenceUtils.put(KEY_HISTORY, JSON.toJSONString(kept));
    }

    /**
     * Shows the results of the keyword.
     */
    @Override
    public void onKeywordSelected(String keyword) {
        // The text is rewritten only when it differs, so the cursor does not jump. A non-empty
        // keyword never triggers the return to the home in afterTextChanged.
        if (!keyword.equals(searchEdit.getText().toString())) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
        KeyboardUtils.hideKeyboard(this);
        // The home is hidden in the same transaction that adds or shows the results.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(searchFragment);
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            // The extras are applied only when the results fragment is first created. Later
            // keywords reuse its settings.
            String index = getIntent().getStringExtra("extra_index");
            if (!TextUtils.isEmpty(index)) {
                resultFragment.setAppType(index);
            }
            resultFragment.setTopicSearch(getIntent().getBooleanExtra("extra_is_from_forum", false));
            // The keyword is handed over before the fragment is added, so the fragment already has
            // it when it starts.
            resultFragment.onKeywordSelected(keyword);
            transaction.add(R.id.search_container, resultFragment, "result");
        } else {
            resultFragment.onKeywordSelected(keyword);
            transaction.show(resultFragment);
        }
        transaction.commit();
        resultShown = true;
    }

    private void showSearchHome() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (resultFragment != null) {
            transaction.hide(resultFragment);
        }
        transaction.show(searchFragment).commit();
        resultShown = false;
        // Reloads the history list so the keyword just searched appears at its top.
        searchFragment.updateHistory(searchFragment.getHistory());
    }

    @Override
    public void onBackPressed() {
        // showSearchHome clears resultShown before setText(""). The empty text then reaches
        // afterTextChanged with resultShown false, so the home is not shown twice.
        if (resultShown) {
            showSearchHome();
            searchEdit.setText("");
            return;
        }
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public String getPageName() {
        return "page_search";
    }
}
