/*
 * Shows one web page inside a home tab. The page's url comes from the "HttpUrl" argument, and it
 * loads into a nested-scroll web view that is built once and reused when the fragment's view is
 * recreated. Navigations inside the page go through shouldOverrideUrlLoading, which loads the url
 * in place or passes it to the app's url handlers or a new page. The same method records reload
 * flags that onResume and the shared MyApp.pendingReload read. A touch listener records whether
 * the user pressed the page, so that method can tell tapped links from other navigations. The
 * fragment also serves as a pull-to-refresh child: setRefreshCallback reloads the page and the
 * loading listener calls finishRefresh when loading ends.
 */
package com.selsavex.zixun.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.event.GoToTopEvent;
import com.selsavex.zixun.fragment.base.WebBaseFragment;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaNestedScrollWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qijia.o2o.util.log.ErrorLogger;
import com.qjzx.o2o.R;

@NBSInstrumented
public class HomeWebFragment extends WebBaseFragment implements View.OnTouchListener, HomeFragment.PullRefreshChild {

    /**
     * Set by initViews and also handed to setWebView, so the base class pauses, resumes, stops and
     * destroys it along with the fragment.
     */
    protected JiaNestedScrollWebView webView;

    protected JiaLoadingView loadingView;
    protected View errorView;

    /**
     * Page to show. Only a non-empty "HttpUrl" argument replaces it, so an empty value keeps the
     * previous url. shouldOverrideUrlLoading compares against it to let navigation to this same
     * url load normally.
     */
    protected String url;
    /**
     * Null until setRefreshCallback is called, and hideProgress skips finishRefresh while it is
     * null.
     */
    private HomeFragment.RefreshCallback homeCallback;

    /**
     * Cached across onCreateView calls, so the web view and the page it has loaded survive when
     * the fragment's view is recreated.
     */
    private View rootView2;

    /**
     * Taken from the "TagName" argument and used only by getPageName to pick an analytics page
     * name.
     */
    private String tagName;

    /**
     * True until the first showProgress. It keeps the loading view to a single appearance, and
     * hideProgress calls finishRefresh only once it is false.
     */
    private boolean firstProgress = true;

    /**
     * Cleared in onPageStarted; while true, resumeWebView reloads the page.
     */
    protected boolean needsReload = false;

    /**
     * Set when a tap-type navigation targets the sign url; after a pause, onResume reloads url
     * only when this is true.
     */
    private boolean isSignUrl = false;

    private ZXWebView.OnScrollChanged scrollListener;

    /**
     * Set on ACTION_DOWN and cleared after each overridden navigation, so it tells whether the
     * page was pressed since the last navigation.
     */
    private boolean userTouched = false;

    /**
     * Set in shouldOverrideUrlLoading and copied into MyApp.pendingReload each time it is set
     * there.
     */
    private boolean pendingReload;
    /**
     * Set in onPause; from then on onResume takes its paused branch.
     */
    private boolean paused = false;

    /**
     * Loads url only when the web view exists, url is non-empty and the web view is not already
     * showing that exact url. Because of that check, repeated calls from onCreateView,
     * setArguments and loadArguments don't restart a page that is already loaded.
     */
    private void loadUrlIfChanged() {
        if (webView != null && !TextUtils.isEmpty(url)) {
            //如果当前webView的url不是加载的url才重新加载
            if (!url.equals(webView.getUrl())) {
                ErrorLogger.log(tag, "-->>>--\t" + url);
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Runs after the base class resumes the web view. It calls the page's onPageResume script and
     * prints any exception instead of throwing, so the reload check still runs. It then reloads if
     * no page start has cleared needsReload.
     */
    @Override
    protected void resumeWebView() {
        super.resumeWebView();
        if (webView != null) {
            try {
                webView.loadUrl("javascript:onPageResume()");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (needsReload) {
                webView.reload();
            }
        }
    }

    /**
     * The first call inflates and wires the layout. Later calls reuse the cached root, detaching
     * it from its old parent first, because a view cannot be added to a second parent. The begin
     * and end session calls bracket the whole body.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.fragment.HomeWebFragment");
        if (rootView2 == null) {
            // Inflated without a parent; the fragment manager attaches the returned view to the
            // container.
            rootView2 = inflater.inflate(R.layout.fragment_home_web, null);
            initViews(rootView2);
        } else {
            //rootView could not have parent
            ViewGroup rootViewParent = (ViewGroup) rootView2.getParent();
            if (rootViewParent != null)
                rootViewParent.removeView(rootView2);
        }
        // Runs on every view creation, so a url set by setArguments or loadArguments before the
        // web view existed is loaded here.
        loadUrlIfChanged();
        View view = rootView2;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.fragment.HomeWebFragment");
        return view;
    }

    /**
     * 创建加载状态的Listener
     */
    protected ZXWebView.OnLoadingStateListener createLoadingStateListener() {
        return new ZXWebView.OnLoadingStateListener() {

            @Override
            public void showProgress() {
                // Only the first showProgress shows the loading view; later loads, such as refresh
                // reloads, keep it hidden.
                if (firstProgress) {
                    loadingView.setVisibility(View.VISIBLE);
                    firstProgress = false;
                }
            }

            @Override
            public void hideProgress() {
                // The loading view is hidden one second after loading ends, using postDelayed on
                // the view itself.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // A false firstProgress means at least one load has started, so a reload begun by
                // setRefreshCallback is reported finished here.
                if (!firstProgress && homeCallback != null) {
                    homeCallback.finishRefresh();
                }
            }
        };
    }

    /**
     * webView stays null until this runs, so loadUrlIfChanged does nothing before the first
     * onCreateView.
     */
    protected void initViews(View rootView) {
        loadingView = (JiaLoadingView) rootView.findViewById(R.id.loading_view);
        webView = (JiaNestedScrollWebView) rootView.findViewById(R.id.webView);
        webView.setOnLoadingStateListener(createLoadingStateListener());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(createWebViewClient());
        // Hands the view to WebBaseFragment, which then drives its pause, resume, stop and destroy
        // calls.
        setWebView(webView);
        errorView = rootView.findViewById(R.id.layout_load_error);
        errorView.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Retries the current page. The error layout is hidden again when
                // onLoadingStateChanged reports recycle without failure.
                webView.reload();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        webView.setOnWebViewLodingListener(new ZXWebView.OnWebViewLodingListener() {
            @Override
            public void onLodingState(ZXWebView webView, int loadProgress, boolean failureLoading, boolean recycle) {
                // Forwarded through a protected method so subclasses can change how loading states
                // show the error layout.
                onLoadingStateChanged(webView, loadProgress, failureLoading, recycle);
            }
        });
        webView.setOnScrollChanged(scrollListener);
        webView.setOnTouchListener(this);
    }

    /**
     * After a pause, url is loaded again only if the last tapped navigation targeted the sign url.
     * A resume with no earlier pause only clears pendingReload.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.fragment.HomeWebFragment");
        super.onResume();
        if (webView != null) {
            if (paused) {
                if (isSignUrl)
                    webView.loadUrl(url);
            } else {
                if (pendingReload) {
                    pendingReload = false;
                }
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.fragment.HomeWebFragment");
    }

    /**
     * Protected so subclasses can supply a different client.
     */
    protected WebViewClient createWebViewClient() {
        return new NBSWebViewClient() {

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // showErrorView posts to the UI thread, so this works whichever thread delivers
                // the error.
                showErrorView(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Inside this method, url is the requested url and HomeWebFragment.this.url is the
                // fragment's page. A request for the fragment's own page falls through to default
                // handling. Any other url is consumed and returns true, so the web view does not
                // load it by itself.
                if (!HomeWebFragment.this.url.equals(url)) {
                    WebView.HitTestResult result = view.getHitTestResult();
                    // An unknown, anchor or image-anchor hit type counts as a tap on the page.
                    boolean fromTouch = result != null && (result.getType() == WebView.HitTestResult.UNKNOWN_TYPE
                            || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE);
                    if (fromTouch) {
                        // Remembered so onResume can reload the page when it is in its paused branch.
                        isSignUrl = "zixun://zixun_app/sign".equals(url);
                        // Example: for a tapped link after onTouch saw ACTION_DOWN, userTouched is
                        // true, so pendingReload becomes false. The same link with no press gives
                        // true.
                        pendingReload = !userTouched;
                        MyApp.pendingReload = pendingReload;
                    } else {
                        // A non-tap navigation sets pendingReload only when no press was seen;
                        // otherwise the earlier value stays.
                        if (!userTouched) {
                            pendingReload = true;
                            MyApp.pendingReload = pendingReload;
                        }
                    }
                    // Cleared so that the next navigation needs a fresh press to count as touched.
                    userTouched = false;

                    // An http url containing "target=self" loads in place. Otherwise the zixun
                    // handler and then UrlHandler.handle are tried, and a new page opens only if
                    // both decline.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains("target=self")) {
                        // Loads into the fragment's own web view rather than the view argument.
                        webView.loadUrl(url);
                    } else if (!handleZixunUrl(url) && !UrlHandler.handle(getContext(), url)) {
                        //从各类点击跳转到相应的页面
                        openUrlPage(url);
                    }
                    return true;
                }
                // Default handling is given the fragment's web view.
                return super.shouldOverrideUrlLoading(HomeWebFragment.this.webView, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new page start clears needsReload, so resumeWebView won't reload a page that
                // is already loading.
                needsReload = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asks the page whether it defines showTukuSearchFn and reports true or false back
                // through JiaApp.filterChecked.
                HomeWebFragment.this.webView.invokeJs("if(typeof showTukuSearchFn=='function'){JiaApp.filterChecked(true);} else {JiaApp.filterChecked(false);}");

            }
        };
    }

    /**
     * Last resort in shouldOverrideUrlLoading, reached only when both url handlers decline.
     */
    protected void openUrlPage(String url) {
        WebNavigator.open(getContext(), url);
    }

    /**
     * Returns UrlHandler.handle's answer; true means the url was consumed and no other handler or
     * page is tried.
     */
    protected boolean handleZixunUrl(String zxUrl) {
        Log.d(tag, "handlerZixunUrl() called with: zxUrl = [" + zxUrl + "]");
        return UrlHandler.handle(zxUrl, this);
    }

    /**
     * Acts only when recycle is true: a failure shows the error layout and a success hides it.
     * With recycle false the layout is left as it is.
     */
    protected void onLoadingStateChanged(ZXWebView webView, int loadProgress, boolean failureLoading, boolean recycle) {
        if (recycle && failureLoading) {
            errorView.setVisibility(View.VISIBLE);
        } else if (recycle && !failureLoading) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts through the activity to the UI thread before changing visibility. getActivity() is
     * used directly, so the fragment must be attached when this is called.
     */
    public void showErrorView(final boolean show) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Copies HttpUrl, if non-empty, and TagName into fields, then tries to load. A TagName key
     * holding null sets tagName to null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args.containsKey("HttpUrl") && !TextUtils.isEmpty(args.getString("HttpUrl"))) {
            url = args.getString("HttpUrl");
        }
        if (args.containsKey("TagName")) {
            tagName = args.getString("TagName");
        }
        loadUrlIfChanged();
    }

    /**
     * Same rules as setArguments(Bundle). It loads at once if the web view already exists.
     */
    public void loadArguments(Bundle bundle) {
        if (bundle.containsKey("HttpUrl") && !TextUtils.isEmpty(bundle.getString("HttpUrl"))) {
            url = bundle.getString("HttpUrl");
        }
        if (bundle.containsKey("TagName")) {
            tagName = bundle.getString("TagName");
        }
        loadUrlIfChanged();
    }


    public static HomeWebFragment newInstance(String page, String tag) {
        HomeWebFragment fragment = new HomeWebFragment();
        Bundle args = new Bundle();
        args.putString("HttpUrl", page);
        args.putString("TagName", tag);
        // setArguments(args) copies HttpUrl and TagName into the fields right away. No web view
        // exists yet, so nothing loads here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageName() {
        // Maps the tab label to the name used by BaseFragment's page tracking, for example "视频"
        // gives "index_video". An empty or unmatched label gives "" instead of the base class's
        // class-name default.
        String pageName = "";
        if (!TextUtils.isEmpty(tagName)) {
            if ("品牌馆".equals(tagName)) {
                pageName = "index_brand";
            } else if ("视频".equals(tagName)) {
                pageName = "index_video";
            } else if ("选材".equals(tagName)) {
                pageName = "index_xuancai";
            } else if ("风水".equals(tagName)) {
                pageName = "index_fengshui";
            } else if ("房产".equals(tagName)) {
                pageName = "index_fangchan";
            }
        }
        return pageName;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the web view still handles the touch; the listener only records the
        // press.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            userTouched = true;
        }
        return false;
    }

    @Override
    protected void onEvent(Object event) {
        // The scroll is posted to the web view's queue: an upward fling, then scrollTo(0, 0) sets
        // the position to the top. All other events go to the base class.
        if (event instanceof GoToTopEvent) {
            System.out.println("require go2top");
            if (webView != null) {
                webView.post(() -> {
                    System.out.println("scroll to top");
                    webView.flingScroll(0, -Integer.MAX_VALUE);
                    webView.scrollTo(0, 0);
                });
            }
        } else {
            super.onEvent(event);
        }
    }


    @Override
    public boolean canRefresh() {
        // Pull-to-refresh is allowed only when the web view exists and cannot scroll further up,
        // that is, when it sits at the top.
        return webView != null && !PullRefreshHandler.canChildScrollUp(webView);
    }

    @Override
    public void setRefreshCallback(HomeFragment.RefreshCallback callback) {
        // Storing the callback also starts a reload, and hideProgress calls finishRefresh when
        // that reload stops.
        homeCallback = callback;
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
                getClass().getName(), isVisible());
        super.onPause();
        // Read by onResume to choose between its paused and not-paused branches.
        paused = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.fragment.HomeWebFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.fragment.HomeWebFragment");
    }
}
