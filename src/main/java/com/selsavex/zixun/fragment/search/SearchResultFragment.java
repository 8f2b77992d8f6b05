/*
 * Shows search results in a WebView, building the page address from the current keyword, the topic
 * flag and appType. onKeywordSelected stores the keyword and loads it at once if the view exists.
 * onResume rebuilds the address and either loads it, when no web page is showing, or reloads the
 * current page. Every link the page opens is intercepted and passed to UrlHandler first, then to
 * the web navigator, with a login screen shown when UrlHandler asks for it.
 */
package com.selsavex.zixun.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.selsavex.zixun.link.LoginListener;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * Description : 搜索结果页
 */
@NBSInstrumented
public class SearchResultFragment extends Fragment implements SearchCallback {

    private ZXWebView webView;
    private JiaLoadingView loadingView;
    private String searchKeyword;
    private boolean isTopicSearch;
    /**
     * Appended as the apptype query value of news-list searches; it defaults to "1".
     */
    private String appType = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selsavex.zixun.fragment.search.SearchResultFragment");
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.selsavex.zixun.fragment.search.SearchResultFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        webView = (ZXWebView) view.findViewById(R.id.web_view);
        loadingView = (JiaLoadingView) view.findViewById(R.id.loading_view);
        initWebView();
    }

    private void initWebView() {
        // Ties the loading indicator's visibility to the WebView's own progress callbacks.
        webView.setOnLoadingStateListener(new ZXWebView.OnLoadingStateListener() {
            @Override
            public void showProgress() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideProgress() {
                loadingView.setVisibility(View.GONE);
            }
        });
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from navigating by itself. A link
                // is opened in the web navigator only when UrlHandler does not handle it.
                if (!UrlHandler.handle(url, loginListener)) {
                    WebNavigator.open(getActivity(), url);
                }
                return true;
            }
        });
    }

    /**
     * Affects only addresses built afterwards; it does not reload the current page.
     */
    public void setAppType(String app_type) {
        this.appType = app_type;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), getUserVisibleHint());
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selsavex.zixun.fragment.search.SearchResultFragment");
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        // Example: on the first resume there is no current URL, so the built address is loaded. On
        // later resumes a network page is already showing, so that page is reloaded and the built
        // address is unused.
        String url;
        if (isTopicSearch) {
            url = String.format("http://mobile.example/page/searchtopics.html?search_topics=%s", escapeKeyword(searchKeyword));
        } else {
            String search_url = "http://news.mobile.example/news/search_list/%s";
            // Example: keyword "a b" with appType "1" gives the path segment a%20b/?apptype=1.
            url = String.format(search_url, escapeKeyword(searchKeyword) + "/?apptype=" + appType);
        }
        String currentUrl = webView.getUrl();
        if (TextUtils.isEmpty(currentUrl) || !URLUtil.isNetworkUrl(currentUrl)) {
            webView.loadUrl(url);
        } else {
            webView.reload();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selsavex.zixun.fragment.search.SearchResultFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy so that the null checks in onPause, onStop and
        // onKeywordSelected skip the destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void setHistory(List<String> history) {

    }

    @Override
    public List<String> getHistory() {
        // This fragment keeps no history and returns null.
        return null;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // The keyword is stored even when the view is missing or the fragment is detached, so the
        // next onResume builds its address from it.
        if (webView != null && isAdded()) {
            String url;
            if (isTopicSearch) {
                url = String.format("http://mobile.example/page/searchtopics.html?search_topics=%s", escapeKeyword(keyword));
            } else {
                String search_url = "http://news.mobile.example/news/search_list/%s";
                url = String.format(search_url, escapeKeyword(keyword) + "/?apptype=" + appType);
            }

            webView.loadUrl(url);
        }
        this.searchKeyword = keyword;
    }

    /**
     * Chooses between the topic page, which takes the keyword as a query value, and the news list,
     * which takes it as a path segment. It is read the next time an address is built.
     */
    public void setTopicSearch(boolean topicSearch) {
        this.isTopicSearch = topicSearch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.fragment.search.SearchResultFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.fragment.search.SearchResultFragment");
    }

    /**
     * Escapes the characters that would split the keyword in a URL's path or query; other text
     * stays as typed.
     */
    private static String escapeKeyword(String keyword) {
        if (keyword == null) {
            return null;
        }
        // The percent sign is replaced first so that escapes added afterwards are not escaped
        // again. Example: "50%+" becomes "50%25%2B". A null keyword stays null, and String.format
        // then writes it as "null".
        return keyword.replace("%", "%25").replace(" ", "%20").replace("/", "%2F").replace("#", "%23")
                .replace("?", "%3F").replace("&", "%26").replace("+", "%2B");
    }

    /**
     * Opens the phone login screen when UrlHandler reports that a link needs a logged-in user.
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginRequired() {
            getActivity().startActivity(LoginByPhoneActivity.createIntent(getActivity()));
        }
    };
}
