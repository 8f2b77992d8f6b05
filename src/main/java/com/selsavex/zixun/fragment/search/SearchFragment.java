/*
 * Shows the search landing page: a list of past keywords under a header holding a banner, a row of
 * hot-word chips and a clear-history row. Hot words are requested in onCreate, kept in hotWords
 * and hotWordTags, and cached in the user session so the saved copy can be shown when a response
 * yields none. The header is inflated once into headerView and rebuilt in place each time the
 * words change. History lives in historyWords, which is shown by the adapter and copied to and
 * from the host activity through SearchCallback. Taps on a history item or a plain hot word move
 * it to the front of the history, then report the keyword and the list to the activity.
 */
package com.selsavex.zixun.fragment.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.common.qopenengine.NetResponse;
import com.selsavex.common.qopenengine.ResponseCallback;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.activity.SearchActivity;
import com.selsavex.zixun.adapter.HeaderWrapperAdapter;
import com.selsavex.zixun.adapter.SearchHistoryAdapter;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.util.ApiClient;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qijia.o2o.util.log.ErrorLogger;
import com.qjzx.o2o.R;
import com.wefika.flowlayout.FlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史搜索
 */
@SuppressWarnings("unchecked")
@NBSInstrumented
public class SearchFragment extends Fragment implements SearchCallback {

    private final String TAG = "SearchFragment";

    protected AnalyticsTracker statistics;
    private RecyclerView recyclerView;
    private SearchHistoryAdapter adapter;
    private HeaderWrapperAdapter<Object> wrapperAdapter;
    private ViewGroup headerView;
    private View clearLayout;

    /**
     * Keywords shown as chips, in response order. They come either from the response's name fields
     * or from the comma-joined saved string.
     */
    private List<String> hotWords = new ArrayList<>(10);

    /**
     * Maps each keyword to its JSON entry. Chips carry this entry as their tag, and onHotWordClick
     * reads it to decide between searching and opening a page. A repeated name keeps the later
     * entry.
     */
    private Map<String, JSONObject> hotWordTags = new HashMap<>(15);

    /**
     * Newest keyword first. The same list object is handed to the adapter and to the activity's
     * setHistory.
     */
    private List<String> historyWords = new ArrayList<>(5);
    /**
     * Because onCreateView returns the same cached RecyclerView, this flag keeps initViews from
     * adding a second header and adapter.
     */
    private boolean loaded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        statistics = MyApp.getInstance().getAnalyticsTracker();
        // The request is started before any view exists. If the callback arrives while headerView
        // is still null and no activity is attached, buildHotWordHeader returns null and initViews
        // builds the header later from hotWords.
        loadHotWords();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    public void loadHotWords() {
        ApiClient.SearchApi.requestHotWords(new ResponseCallback() {
            @Override
            public void onResponse(NetResponse response) {
                ErrorLogger.log(TAG, response.message);
                // Clearing first makes a repeated call replace the words instead of appending to
                // them.
                hotWords.clear();
                if (response != null && response.isSuccess() && response.data != null) {
                    JSONArray words = response.data.optJSONArray("hotsearch");
                    if (words != null) {
                        for (int i = 0; i < words.length(); i++) {
                            JSONObject obj = words.optJSONObject(i);
                            if (obj != null) {
                                String kw = obj.optString("name");
                                // Entries with no name are skipped. A repeated name is added to
                                // the list again and overwrites its tag.
                                if (!TextUtils.isEmpty(kw)) {
                                    hotWords.add(kw);
                                    hotWordTags.put(kw, obj);
                                }
                            }
                        }
                    }
                    ErrorLogger.log(TAG, JSON.toJSONString(hotWords));
                }

                if (hotWords.isEmpty()) { // fall back to the saved hot words
                    String words = UserSession.getHotWords();
                    if (!TextUtils.isEmpty(words)) {
                        // Example: a saved value of "a,b" gives ["a","b"]. Words restored this way
                        // have no entry in hotWordTags, so their chips always search.
                        String[] array = words.split(",");
                        hotWords.addAll(Arrays.asList(array));
                    }
                } else {
                    // The cache is written only from a non-empty server list, so an empty or
                    // failed response leaves the last good list in place.
                    UserSession.saveHotWords(TextUtils.join(",", hotWords));
                }
                // The return value is ignored; the method refills the shared headerView, which is
                // already attached to the wrapper adapter.
                buildHotWordHeader(hotWords);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selsavex.zixun.fragment.search.SearchFragment");
        // The view is inflated only once and reused. On later calls it is detached from its old
        // parent, since adding a view that still has a parent throws IllegalStateException.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_search, null, false);
        } else {
            if (recyclerView.getParent() != null) {
                ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.selsavex.zixun.fragment.search.SearchFragment");
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!loaded) {
            initViews();
            loaded = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is not saved
    }



    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selsavex.zixun.fragment.search.SearchFragment");
        super.onResume();
        // Rebuilds the list from historyWords on every resume. This relies on initViews having
        // already set adapter and clearLayout in onViewCreated.
        updateHistory(historyWords);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selsavex.zixun.fragment.search.SearchFragment");
    }

    private void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the soft keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }
        });
        adapter = new SearchHistoryAdapter(getActivity(), null);
        wrapperAdapter = new HeaderWrapperAdapter<>(adapter);
        // If the hot words have not arrived yet, the flow layout is empty and hidden; the network
        // callback fills this same header later.
        headerView = buildHotWordHeader(hotWords);
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);
        adapter.setOnItemClickListener(new SearchHistoryAdapter.OnKeywordClickListener() {
            @Override
            public void onItemClick(String keyword, int position) {
                // A history tap is handled like a new search: the keyword moves to the front and
                // the activity is told.
                addToHistory(historyWords, keyword);
            }
        });
        // Seeds historyWords from the activity's list before the first display.
        if (getActivity() instanceof SearchActivity) {
            List<String> list = ((SearchActivity) getActivity()).getHistory();
            historyWords.clear();
            historyWords.addAll(list);
        }
        getHistory();
        updateHistory(historyWords);
    }

    /**
     * Shows the clear row only for a non-empty list. The wrapper is notified rather than the inner
     * adapter, so positions offset by the header refresh as well. Requires initViews and
     * buildHotWordHeader to have run, because adapter and clearLayout must be set.
     */
    public void updateHistory(List<String> history) {
        adapter.setData(history, true);
        clearLayout.setVisibility(history != null && !history.isEmpty() ? View.VISIBLE : View.GONE);
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list leaves the current history untouched; emptying the list is done by the
     * clear row's handler.
     */
    @Override
    public void setHistory(List<String> history) {
        if (history != null && !history.isEmpty()) {
            historyWords.clear();
            historyWords.addAll(history);
        }
    }

    /**
     * Moves the keyword to the front with no size limit. Example: ["a","b","c"] plus "b" gives
     * ["b","a","c"], and plus "d" gives ["d","a","b","c"]. The activity is then told the keyword,
     * followed by the updated list.
     */
    public void addToHistory(List<String> history, String keyword) {
        if (history.contains(keyword)) {
            history.remove(keyword);
        }
        history.add(0, keyword);
        if (getActivity() instanceof SearchCallback) {
            ((SearchCallback) getActivity()).onKeywordSelected(keyword);
            ((SearchCallback) getActivity()).setHistory(history);
        }
    }

    /**
     * Replaces the contents of historyWords with the activity's list and returns that same field
     * object, not a copy.
     */
    @Override
    public List<String> getHistory() {
        if (getActivity() instanceof SearchCallback) {
            List<String> list = ((SearchCallback) getActivity()).getHistory();
            historyWords.clear();
            historyWords.addAll(list);
        }
        return historyWords;
    }

    /**
     * Decides what a hot-word chip does. If there is no tag (a word restored from the saved
     * string), or search is "1", or the url is empty, it searches the keyword. Otherwise it opens
     * the url in the web navigator.
     */
    final void onHotWordClick(View v) {
        TextView textView = ((TextView) v);
        String keyword = textView.getText().toString();
        JSONObject object = (JSONObject) textView.getTag();
        if (object == null || TextUtils.equals(object.optString("search"), "1") || TextUtils.isEmpty(object.optString("url"))) {
            addToHistory(historyWords, keyword);
        } else {
            String url = object.optString("url");
            WebNavigator.open(getContext(), url);
        }
    }

    /**
     * Records the analytics event, opens a fixed deep link through the web navigator and hides the
     * keyboard. The link is first passed through URLDecoder; if the charset is unsupported, the
     * exception is only printed and nothing opens.
     */
    final void onBannerClick(View v) {
        try {
            statistics.trackEvent("search_banner_click");
            String url = URLDecoder.decode("zxtt://open/webview?params={\"url\":\"http://news.mobile.example/zx/page/ysbj/shanghai/\",\"is_steep\":1}", "UTF-8");
            WebNavigator.open(getContext(), url);
            KeyboardUtils.hideKeyboard(getActivity());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener instance is shared by every chip; the chip's own text and tag tell the clicks
     * apart.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onHotWordClick(v);
        }
    };

    /**
     * Inflates the header lazily and returns null only when it has not been inflated yet and no
     * activity is attached. Each call rebinds the banner and clear listeners and rebuilds all
     * chips, so it is safe to call again whenever hotWords changes.
     */
    private ViewGroup buildHotWordHeader(List<String> words) {
        if (headerView == null) {
            if (getActivity() == null) return null;
            headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.item_heate_search, null, false);
        }
        headerView.findViewById(R.id.iv_banner).setOnClickListener(new BannerClickListener(this));
        clearLayout = headerView.findViewById(R.id.ly_clean);
        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the shared list in place, refreshes the view, and passes the
                // empty list to the activity.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                historyWords.clear();
                updateHistory(historyWords);
                if (getActivity() instanceof SearchCallback) {
                    ((SearchCallback) getActivity()).setHistory(historyWords);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        FlowLayout flowLayout = (FlowLayout) headerView.findViewById(R.id.fl_layout);
        // Old chips are removed first so that rebuilding does not duplicate them.
        if (flowLayout.getChildCount() > 0) {
            flowLayout.removeAllViews();
        }
        // getResources needs an attached fragment. When the fragment is detached, no chips are
        // added, and the child-count checks below hide the section.
        if (isAdded()) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Converts dp to pixels with truncation. Example: at density 2.0, 9dp becomes 18px,
            // 15dp becomes 30px and 10dp becomes 20px.
            int v_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, metrics);
            int bottom_padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, metrics);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
            int half_margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);

            int textColor = Color.parseColor("#333333");
            if (words != null) {
                headerView.findViewById(R.id.tv_string).setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
                for (String str : words) {
                    TextView textview = new TextView(getActivity());
                    textview.setText(str);
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textview.setSingleLine();
                    textview.setPadding(padding, v_padding, padding, bottom_padding);
                    textview.setMaxLines(1);
                    textview.setGravity(Gravity.CENTER);
                    textview.setBackgroundResource(R.drawable.shape_seache_string);
                    textview.setTextColor(textColor);
                    FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                    // Sets only top and right margins, so chips are spaced downward and to the
                    // right as the row wraps.
                    lp.setMargins(0, margin, margin, 0);
                    textview.setLayoutParams(lp);
                    textview.setOnClickListener(itemClickListener);
                    // The tag is null for words with no JSON entry, which makes onHotWordClick
                    // search them.
                    textview.setTag(hotWordTags.get(str));
                    flowLayout.addView(textview);
                    // A blank view 6dp wide and 1px high follows each chip to add horizontal
                    // spacing, so each word adds two children.
                    View separator = new View(getActivity());
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(half_margin, 1);
                    separator.setLayoutParams(params);
                    flowLayout.addView(separator);
                }
                flowLayout.requestLayout();
            } else {
                headerView.findViewById(R.id.tv_string).setVisibility(View.GONE);
                flowLayout.setVisibility(View.GONE);
            }
        }
        // Visibility is finally decided by the child count. For example, an empty non-null list
        // adds no children, so the title and flow layout are hidden even though they were made
        // visible above.
        headerView.findViewById(R.id.tv_string).setVisibility(flowLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        flowLayout.setVisibility(flowLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return headerView;
    }

    @Override
    public void onKeywordSelected(String keyword) {

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), getUserVisibleHint());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.fragment.search.SearchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.fragment.search.SearchFragment");
    }
}
