/*
 * Shows a web page in a ZXWebView under a native header whose layout and buttons depend on a
 * numeric head type derived from the URL path. The static factories classify the URL and pack it
 * with the type into an Intent, and onCreate reads both back, inflates the header through
 * setupHeader and loads the page. A WebViewClient intercepts navigation to other URLs, sending
 * them to other handlers or new screens, and rebuilds the header on each page start. Page scripts
 * call back through filterCheck, collectCheck and shareCheck to toggle header buttons on the UI
 * thread. The static searchTag and zxMode are overwritten by every getHeadType call in the
 * process, so they reflect the last URL classified anywhere.
 */
package com.selsavex.zixun.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selsavex.common.helper.ActivityHelper;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.activity.base.HeadActivity;
import com.selsavex.zixun.event.SearchEvent;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.ui.home.HomeActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.FileWebChromeClient;
import com.selsavex.zixun.widget.WebVideoFullHolder;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qijia.o2o.util.log.ErrorLogger;
import com.qjzx.o2o.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the click listener for every header button plus two ZXWebView callback interfaces, so
 * both taps and page-side callbacks end up in methods of this activity.
 */
@NBSInstrumented
public class WebActivity extends HeadActivity implements View.OnClickListener, ZXWebView.JSFunctionChecker, ZXWebView.LogoutInterface {
    /**
     * Static and shared by all instances; each getHeadType call resets it, and openSearch sends
     * whatever value it holds at that moment.
     */
    private static String searchTag = "SEARCH_TAG_HOME";

    /**
     * Classifies the URL first, so the started screen opens with the header that matches the page;
     * a non-Activity context gets NEW_TASK from createIntentByType.
     */
    public static void startWebPage(Context activity, String url) {
        activity.startActivity(createIntentByType(activity, getHeadType(url), url));
    }

    /**
     * Splits the path into segments and tests whole segments, not substrings, in priority order:
     * ask, zx, tuku, wangpu, then substring tests, then 1. Example: "/ask/lista-12/" splits into
     * "", "ask", "lista-12"; "ask" is present and "lista-12" matches the pattern, giving 4, while
     * "/ask/q-5" gives 5.
     */
    public static int getHeadType(String url) {
        // Reset on each call so a URL without an ask or tuku segment does not keep the tag left by
        // an earlier call.
        searchTag = "Home";
        String path = Uri.parse(url).getPath();
        if (!TextUtils.isEmpty(path)) {
            // Java's split drops trailing empty strings, so a path of just "/" yields an empty
            // array, which the length check below skips.
            String[] strings = path.split("/");
            if (strings.length > 0) {
                List<String> list = Arrays.asList(strings);
                if (list.contains("ask")) {// 问答
                    searchTag = "Question";
                    // Recompiled on every call; matches() needs the whole segment to start with
                    // "lista-".
                    Pattern pattern = Pattern.compile("^lista-.*");
                    for (String s : strings) {
                        Matcher matcher = pattern.matcher(s);
                        if (matcher.matches()) {
                            return 4;
                        }
                    }
                    return 5;
                } else if (list.contains("zx")) {
                    if (list.contains("list")) {
                        if (list.contains("map")) {//地图
                            zxMode = false;
                        } else {
                            zxMode = true;
                        }
                        return 6;
                    } else {
                        zxMode = true;
                        return 7;
                    }
                } else if (list.contains("tuku")) {
                    searchTag = "Tuku";
                    if (list.contains("gaoqing")) {// 高清界面
                        return 9;
                    }
                    return 8;
                } else if (list.contains("wangpu")) {
                    return 10;
                }
            }

        }
        // Reached only when no keyword segment matched. These tests use substring matching, except
        // the renwu path, which must equal the whole path ignoring case: "/zixun/meitu/123" gives
        // 0, while "/zixun/renwu/x" falls through to 1.
        if (!TextUtils.isEmpty(path) && ("/zixun/renwu/".equalsIgnoreCase(path) ||
                path.contains("/exchange_record/") || path.contains("/zixun/i/member/information"))) {// 装修业主任务
            return 2;
        }
        if (path != null && path.contains("/zixun/meitu/")) {// 效果图
            return 0;
        } else if (path != null && path.contains("/zixun/article/")) {// 资讯详情
            return 11;
        }
        return 1;
    }

    /**
     * Read only by case 6 of applyHeadType, which shows the map button when true and leaves its
     * space empty when false.
     */
    private static boolean zxMode;

    /**
     * The "is_steep" extra is read in onCreate; it makes applyHeadType draw the header transparent
     * and let the page run under the status bar.
     */
    public static Intent createSteepIntent(Context context, String url) {
        Intent intent = createIntentForUrl(context, url);
        intent.putExtra("is_steep", true);
        return intent;
    }

    public static Intent createIntentForUrl(Context context, String url) {
        Intent intent = createIntentByType(context, getHeadType(url), url);
        return intent;
    }

    /**
     * Passing false makes onBackPressed ignore the page's history and close the activity on the
     * first back press.
     */
    public static Intent createIntentCanGoBack(Context context, String url, boolean canGoBack) {
        Intent intent = createIntentByType(context, getHeadType(url), url);
        intent.putExtra("can_goback", canGoBack);
        return intent;
    }


    /**
     * The "heate_type" and "web_url" keys must match the keys read in initViews, initData and
     * onNewIntent, or the screen falls back to head type 2 and a null URL.
     */
    public static Intent createIntentByType(Context context, int type, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("heate_type", type);
        intent.putExtra("web_url", url);
        // Android requires NEW_TASK to start an activity from a context that is not an Activity,
        // such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Order matters: isSteep must be read before initViews, because setupHeader calls
     * applyHeadType, which checks it; initData runs last because it loads into the webView that
     * initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setSwipeBackEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        headerHeight = (int) activity.getResources().getDimension(R.dimen.header_height);
        isSteep = getIntent().getBooleanExtra("is_steep", false);
        initViews();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reassigned each time setupHeader inflates a new header; its visibility is decided by
     * refreshLeftMainVisibility.
     */
    protected ImageView leftMainImg;

    /**
     * Read from the "can_goback" extra in initData; when false, back presses skip the WebView
     * history.
     */
    protected boolean canGoBack = true;
    private RelativeLayout contentLayout;
    private int headerHeight;
    private JiaNetWorkErrorView errorView;
    /**
     * Changed only by loginReceiver and starts false whatever the current session is, so onResume
     * reloads the sign page only after a login broadcast arrives while this screen exists.
     */
    private boolean loggedIn = false;
    /**
     * Picks the script toggleCollect runs and is updated by collectCheck, so it mirrors the last
     * state reported by the page or set by a tap.
     */
    private boolean collected = false;// 未收藏


    /**
     * Registered in initData and unregistered in onDestroy; an "exit" extra of true marks a
     * logout, so loggedIn becomes false, and a missing extra counts as a login.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selsavex.zixiu.user_login":
                    loggedIn = !intent.getBooleanExtra("exit", false);
                    break;
            }
        }
    };
    /**
     * Lets the loading view be scheduled only for the first progress event of this screen; later
     * page loads never show it.
     */
    private boolean firstLoad = true;
    /**
     * True only when a link-like navigation targeted the sign URL; it decides whether the network
     * error view may appear and whether onResume reloads after login.
     */
    private boolean signPage = false;

    /**
     * Set on every touch-down and cleared after each intercepted navigation, which lets
     * shouldOverrideUrlLoading tell taps from navigation the page started on its own.
     */
    private boolean userTouched = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            userTouched = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initViews() {
        ActivityHelper.setStatusBarColor(this, Color.WHITE);
        activity.getWindow().setBackgroundDrawableResource(android.R.color.black);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        loadingView = (JiaLoadingView) findViewById(R.id.loading_view);
        webView = (ZXWebView) findViewById(R.id.webView);
        webView.setJSFunctionChecker(this);
        webView.setLogoutInterface(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The loading view appears 500 ms after the first progress event, so a quick load never
        // flashes it. Example: a page done in 300 ms has its pending show removed by hideProgress
        // before it runs; after an 800 ms load the view is hidden again 500 ms after hideProgress.
        webView.setOnLoadingStateListener(new ZXWebView.OnLoadingStateListener() {
            private final Runnable showLoading = new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.removeCallbacks(this);
                }
            };

            @Override
            public void showProgress() {
                if (firstLoad) {
                    loadingView.postDelayed(showLoading, 500);
                    firstLoad = false;
                }

            }

            @Override
            public void hideProgress() {
                loadingView.removeCallbacks(showLoading);
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                            loadingView.removeCallbacks(this);
                        }
                    }, 500);
                }
            }
        });
        // The id name is used exactly as it is declared in the layout.
        contentLayout = (RelativeLayout) findViewById(R.id.layotu_content);
        headerContent = (FrameLayout) findViewById(R.id.layout_heade_content);
        // Type 2 is the fallback when the intent carries no type; it uses the general header
        // layout.
        headType = getIntent().getIntExtra("heate_type", 2);
        setupHeader();
        // Hidden until refreshLeftMainVisibility runs at the end of updateForUrl or
        // onPageFinished.
        leftMainImg.setVisibility(View.GONE);

        webView.setWebViewClient(new NBSWebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only navigation to a URL other than the one this screen was opened with is
                // intercepted; the original URL, reloads included, goes to the default handling.
                if (!currentUrl.equals(url)) {
                    // A hit test of unknown type, anchor or image anchor is treated as a link tap.
                    // If no touch-down was recorded since the last navigation, the page is still
                    // marked as opened from a link; with no link-like hit and no touch, it is
                    // marked the same way.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    boolean isUserTouched = (hitTestResult != null
                            && (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE
                            || hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                            || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE));
                    if (isUserTouched) {
                        signPage = ("zixun://zixun_app/sign").equals(url);
                        fromLink = !userTouched;
                        MyApp.openedFromLink = fromLink;
                    } else if (!userTouched) {
                        fromLink = true;
                        MyApp.openedFromLink = fromLink;
                    }
                    // Cleared so the next navigation needs a fresh touch-down to count as
                    // user-driven.
                    userTouched = false;

                    // http URLs carrying target=self stay in this WebView; anything else is
                    // offered in turn to handleZixunUrl and UrlHandler.handle, then opened as a
                    // new screen by openUrl. Returning true stops the WebView from loading the URL
                    // itself.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains("target=self")) {
                        webView.loadUrl(url);
                    } else {
                        if (!handleZixunUrl(url)) {
                            if (!UrlHandler.handle(WebActivity.this, url)) {
                                openUrl(url);
                            }
                        }
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            // Each new page re-derives the head type from its URL and inflates a matching header,
            // so a link to another kind of page inside the same WebView gets the right buttons.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!TextUtils.isEmpty(url)) {
                    headType = getHeadType(url);
                    setupHeader();
                    applyHeadType(headType);
                }
                updateForUrl(url);
                pageTracker.trackUrl(url);
            }


            // Runs after every load. The first script reports whether the page defines
            // showTukuSearchFn, which showTukuSearch later calls; the second appends a script
            // element to the page head.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 没有筛选图标隐藏
                webView.invokeJs("if(typeof showTukuSearchFn=='function'){JiaApp.filterChecked(true);} else {JiaApp.filterChecked(false);}");
                webView.invokeJs("elScript=document.createElement(\"script\");" +
                        "elScript.src=\"https://static.example/js/mobile/app_handle/share_inject.js\";" +
                        "elScript.type=\"text/javascript\";" +
                        "document.head.appendChild(elScript);");
                webView.invokeJs("if(typeof(shareCallback)!='undefined'){JiaApp.share3" + "(分享,分享,分享,分享,分享,分享);}");

                // Only the renwu page gets the right-hand text as a button to the exchange records
                // page.
                String path = Uri.parse(url).getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (rightText != null && path.equalsIgnoreCase("/zixun/renwu/")) {
                        rightText.setText(R.string.exchange_records);
                        rightText.setOnClickListener(WebActivity.this);
                    }
                }
                // Titles matching this pattern are left as they are. Types 4, 5 and 6 return
                // early, so for them refreshLeftMainVisibility is not called here.
                if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().matches("^news.example/.*$")) {
                    if (titleText != null) {
                        if (headType == 4) {
                            titleText.setText(getString(R.string.answer_title));
                            return;
                        } else if (headType == 5) {
                            return;
                        } else if (headType == 6) {
                            // Punctuation becomes spaces and the title is cut at the first space.
                            // Example: "Kitchen-ideas | Site" becomes "Kitchen ideas   Site" and
                            // then "Kitchen"; after trim() the first space can never be at index
                            // 0, so the test only excludes -1.
                            String title = view.getTitle().replaceAll(",|-|_|\\||，|—|。|[.]", " ").trim();
                            if (!TextUtils.isEmpty(title)) {
                                int temp = title.indexOf(" ");
                                if (temp > 0) {
                                    title = title.substring(0, temp);
                                }
                            }
                            titleText.setText(title);
                            return;
                        } else {
                            String title = view.getTitle().replaceAll(",|-|_|\\||，|—|。|[.]", " ").trim();
                            if (!TextUtils.isEmpty(title)) {
                                int temp = title.indexOf(" ");
                                if (temp > 0) {
                                    title = title.substring(0, temp);
                                }
                            }
                            titleText.setText(title);
                            // For the general type 1 header, pages whose URL contains "shaijia"
                            // show no title at all.
                            if (headType == 1 && url.contains("shaijia")) {
                                titleText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                refreshLeftMainVisibility();
            }


        });
        // Handles page file inputs and full-screen video; every chooser path starts its picker
        // with FILE_CHOOSER_REQUEST_CODE and is answered in onActivityResult.
        webView.setWebChromeClient(new FileWebChromeClient() {
            private final WebVideoFullHolder videoHolder = new WebVideoFullHolder();

            // These openFileChooser overloads serve WebViews older than Android 5.0; the
            // one-argument form accepts any file type.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                // A pending callback is first answered with null, so the page's earlier file
                // request finishes instead of waiting for ever.
                if (WebActivity.this.fileCallback != null) {
                    WebActivity.this.fileCallback.onReceiveValue(null);
                }
                WebActivity.this.fileCallback = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(acceptType);
                startActivityForResult(Intent.createChooser(i, "选择文件"), FILE_CHOOSER_REQUEST_CODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if (WebActivity.this.fileCallback != null) {
                    WebActivity.this.fileCallback.onReceiveValue(null);
                }
                WebActivity.this.fileCallback = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(acceptType);
                startActivityForResult(Intent.createChooser(i, "选择文件"), FILE_CHOOSER_REQUEST_CODE);
            }

            //兼容Android 5.0+
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Logs the calling thread under the inherited page name.
                ErrorLogger.log(pageName, "Thread4---->" + Thread.currentThread());
                // The pending Lollipop callback is answered with null before being replaced, as in
                // the legacy overloads.
                if (WebActivity.this.filePathCallback != null) {
                    WebActivity.this.filePathCallback.onReceiveValue(null);
                }
                WebActivity.this.filePathCallback = filePathCallback;
                // The intent comes from the page's own accept types. If no app can handle it, the
                // callback is dropped and false tells the WebView that this method will not answer
                // it.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    WebActivity.this.filePathCallback = null;
                    ToastUtils.show("没有找到文件选择程序");
                    return false;
                }
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The holder shows the page's full-screen view before the default handling;
                // onHideCustomView puts the webView back the same way.
                videoHolder.showCustomView(WebActivity.this, view, callback);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                videoHolder.hideCustomView(WebActivity.this, webView);
                super.onHideCustomView();
            }
        });
        errorView = (JiaNetWorkErrorView) findViewById(R.id.error_view);
        errorView.setOnRefreshClickListener(new JiaNetWorkErrorView.OnRefreshClickListener() {
            @Override
            public void refreshClick() {
                // The refresh button reloads the page in place.
                webView.reload();
            }
        });
        webView.setOnWebViewLodingListener(new ZXWebView.OnWebViewLodingListener() {
            @Override
            public void onLodingState(ZXWebView view, int errorCode, boolean showNetError, boolean showDefaultRetry) {
                // The error view can appear only on the sign page; on any other page a
                // default-retry state keeps it hidden.
                if (showDefaultRetry) {
                    if (signPage) {
                        errorView.setVisibility(showNetError ? View.VISIBLE : View.GONE);
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Counts the value from MyApp.getActivityCount and shows the home button above a threshold of
     * 3 when the page came from a link and 2 otherwise. Example: a value of 3 shows it for a
     * normal open and hides it for a link open.
     */
    private void refreshLeftMainVisibility() {
        int forumUserGroupId = MyApp.getInstance().getActivityCount(this);
        if (MyApp.openedFromLink) {
            if (forumUserGroupId > 3) {
                leftMainImg.setVisibility(View.VISIBLE);
            } else {
                leftMainImg.setVisibility(View.GONE);
            }
        } else {
            if (forumUserGroupId > 2) {
                leftMainImg.setVisibility(View.VISIBLE);
            } else {
                leftMainImg.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        // Absent extras mean back presses use the page history.
        canGoBack = getIntent().getBooleanExtra("can_goback", true);
        currentUrl = getIntent().getStringExtra("web_url");
        // currentUrl is set only from intents, never from in-page navigation; it is the URL
        // compared in shouldOverrideUrlLoading, reloaded in onResume and returned by getPageName.
        webView.loadUrl(currentUrl);
        updateForUrl(currentUrl);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.selsavex.zixiu.user_login");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, loginFilter);
        pageTracker.trackUrl(currentUrl);
    }

    /**
     * The share button is shown when the URL has share=Y and the type is not 8, where that button
     * serves as search; this method never hides it again.
     */
    private void updateForUrl(String url) {
        if (rightMapView != null && !TextUtils.isEmpty(url) && "Y".equals(Uri.parse(url).getQueryParameter("share")) && headType != 8) {
            rightShareImage.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(url)) {
            String path = Uri.parse(url).getPath();
            if (!TextUtils.isEmpty(path)) {
                // The divider under the header is hidden only on the my-questions, appointment and
                // interaction pages.
                viewLine.setVisibility(!path.contains("/ask/my_ask") && !path.contains("/member/appointment") && !path.contains("/information/interaction") ? View.VISIBLE : View.GONE);
                // The regex matches "/zixun/u/" followed by digits and an optional slash, so
                // "/zixun/u/123/" matches and "/zixun/u/123/posts" does not; the rest are
                // substring checks. Nothing here turns swipe-back on again, so once a listed page
                // has been shown, it stays off for this activity.
                if (path.matches("^/zixun/u/[0-9]*/?$")
                        || path.contains("/information/interaction")
                        || path.contains("/ask/my_ask")
                        || path.contains("/member/appointment")
                        || path.contains("/zx/list/")
                        || path.contains("/tuku/gaoqing")
                        || path.contains("/wangpu/shop")
                        || path.contains("/alpic")
                        || path.contains("/sjpic")
                        || path.contains("/rzpic")
                        || path.contains("/zixunUser/my_forum")
                        || path.contains("/tuku/3d")
                        || path.contains("/view")
                        || path.contains("/shejishi")
                        || path.contains("/shop/board")
                        || path.contains("/zx/shop/")
                        || path.contains("/retail/")
                        || path.contains("/zx/page/qf/")
                        || path.contains("/zx/page/dzbs/")
                        || path.contains("/zx/page/gongzhuang/")
                        || path.contains("/zx/page/jz/")
                        ) {// 不允许左滑
                    setSwipeBackEnabled(false);
                }
            }
        }
        refreshLeftMainVisibility();
    }

    /**
     * The URL replaces the page in this same instance; the intent's head type is not read, and the
     * header is rebuilt when onPageStarted fires for the new URL.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentUrl = intent.getStringExtra("web_url");
        webView.loadUrl(currentUrl);
        updateForUrl(currentUrl);
        pageTracker.trackUrl(currentUrl);
    }

    /**
     * Drops the old header views and inflates the layout for the current headType. initHeadViews
     * must run next so the inherited header fields point at the new views before clicks are bound
     * and applyHeadType uses them; inflating with a null parent means the root's XML layout
     * parameters are not applied.
     */
    private void setupHeader() {
        headerContent.removeAllViews();
        int layoutRes = getHeadLayoutRes(headType);
        View layout = getLayoutInflater().inflate(layoutRes, null);
        headerContent.addView(layout);
        initHeadViews();
        leftMainImg = (ImageView) findViewById(R.id.heade_left_main);
        bindHeaderClicks();
        viewLine = findViewById(R.id.view_line);
        applyHeadType(headType);
        if (leftImage != null) {
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setOnClickListener(this);
        }
    }


    /**
     * Every header view present in the current layout routes to onClick; each differs between
     * layouts, so a null view is simply skipped.
     */
    private void bindHeaderClicks() {
        if (rightShareImage != null) {
            rightShareImage.setOnClickListener(this);
        }
        if (leftMainImg != null) {
            leftMainImg.setOnClickListener(this);
        }
        if (rightSearchImage != null) {
            rightSearchImage.setOnClickListener(this);
        }
        if (leftSelectImage != null) {
            leftSelectImage.setOnClickListener(this);
        }
        if (rightMapView != null) {
            rightMapView.setOnClickListener(this);
        }
        if (rightQuizText != null) {
            rightQuizText.setOnClickListener(this);
        }
        if (searchEdit != null) {
            searchEdit.setOnClickListener(this);
        }
    }

    /**
     * Opens the URL in a new screen through WebNavigator; shouldOverrideUrlLoading calls it when
     * no other handler takes the URL.
     */
    protected void openUrl(String url) {
        WebNavigator.open(this, url);
    }

    /**
     * Sets which header views show for each type; the right map view doubles as the collect button
     * for types 0 and 11. Types 2, 3 and 10 and any unknown value take the default branch, and the
     * steep settings below run for every type.
     */
    private void applyHeadType(int headType) {
        switch (headType) {
            case 0: {
                if (titleText != null) {
                    titleText.setVisibility(View.GONE);
                }
                if (rightMapView != null) {
                    rightMapView.setVisibility(View.VISIBLE);
                    rightMapView.setImageResource(R.drawable.ic_collect_web);
                }
                if (rightShareImage != null) {
                    rightShareImage.setImageResource(R.drawable.ic_share);
                }
                if (leftSelectImage != null) {
                    leftSelectImage.setVisibility(View.GONE);
                }
                if (rightShareImage != null) {
                    rightShareImage.setVisibility(View.GONE);
                }
                break;
            }
            case 11: {
                if (titleText != null) {
                    titleText.setVisibility(View.GONE);
                }
                if (leftSelectImage != null) {
                    leftSelectImage.setVisibility(View.GONE);
                }
                if (rightMapView != null) {
                    rightMapView.setVisibility(View.VISIBLE);
                    rightMapView.setImageResource(R.drawable.ic_collect_web);
                }
                if (rightShareImage != null) {
                    rightShareImage.setImageResource(R.drawable.ic_share);
                }
                if (rightShareImage != null) {
                    rightShareImage.setVisibility(View.GONE);
                }
                break;
            }
            // Case 1 has no break, so after setting white colors it goes on through the case 4
            // steps, which show quiz, search and title.
            case 1: {
                findViewById(R.id.layout_heade).setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
                leftImage.setImageResource(R.drawable.ic_back_nav);
                if (titleText != null) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                }
            }
            case 4: {
                if (answerDetailLayout != null) {
                    answerDetailLayout.setVisibility(View.GONE);
                }
                if (rightShareImage != null) {
                    rightShareImage.setVisibility(View.GONE);
                }
                if (rightQuizText != null) {
                    rightQuizText.setVisibility(View.VISIBLE);
                }
                if (rightSearchImage != null) {
                    rightSearchImage.setVisibility(View.VISIBLE);
                }
                if (titleText != null) {
                    titleText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 5: {
                if (answerDetailLayout != null) {
                    answerDetailLayout.setVisibility(View.VISIBLE);
                }
                rightShareImage.setVisibility(View.VISIBLE);
                if (rightQuizText != null) {
                    rightQuizText.setVisibility(View.GONE);
                }
                if (rightSearchImage != null) {
                    rightSearchImage.setVisibility(View.GONE);
                }
                if (titleText != null) {
                    titleText.setVisibility(View.GONE);
                }
                break;
            }
            // The map button shows for the list page; on the map page itself zxMode is false and
            // the button becomes INVISIBLE, which keeps its space in the header row.
            case 6: {
                if (leftSelectImage != null) {
                    leftSelectImage.setVisibility(View.GONE);
                }
                if (rightMapView != null) {
                    rightMapView.setImageResource(R.drawable.ic_map);
                    rightMapView.setVisibility(View.VISIBLE);
                }
                if (titleText != null) {
                    titleText.setVisibility(View.VISIBLE);
                }
                if (rightShareImage != null) {
                    rightShareImage.setVisibility(View.GONE);
                }
                if (rightMapView != null) {
                    if (zxMode) {
                        rightMapView.setVisibility(View.VISIBLE);
                    } else {
                        rightMapView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            case 7: {
                if (leftSelectImage != null) {
                    leftSelectImage.setVisibility(View.GONE);
                }
                if (rightMapView != null) {
                    rightMapView.setVisibility(View.GONE);
                    rightMapView.setImageResource(R.drawable.ic_collect_web);
                }
                if (rightShareImage != null) {
                    rightShareImage.setVisibility(View.GONE);
                }
                break;
            }
            // For type 8 the share button gets a search icon; onClick sends it to openSearch and
            // shareCheck leaves its visibility alone.
            case 8: {
                if (titleText != null) {
                    titleText.setVisibility(View.VISIBLE);
                }
                if (rightMapView != null) {
                    rightMapView.setVisibility(View.GONE);
                }
                if (leftSelectImage != null) {
                    leftSelectImage.setVisibility(View.GONE);
                }
                if (rightShareImage != null) {
                    rightShareImage.setVisibility(View.GONE);
                    rightShareImage.setImageResource(R.drawable.ic_search);
                }
                break;
            }
            case 9: {
                if (titleText != null) {
                    titleText.setVisibility(View.GONE);
                }
                if (rightMapView != null) {
                    rightMapView.setVisibility(View.GONE);
                    rightMapView.setImageResource(R.drawable.ic_collect_web);
                }
                if (rightShareImage != null) {
                    rightShareImage.setImageResource(R.drawable.ic_share);
                }
                if (leftSelectImage != null) {
                    leftSelectImage.setVisibility(View.GONE);
                }
                if (rightShareImage != null) {
                    rightShareImage.setVisibility(View.GONE);
                }
                break;
            }
            // The default branch looks up the divider by id directly rather than through viewLine.
            default:
                headLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
                leftImage.setImageResource(R.drawable.ic_back_nav);
                if (titleText != null) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                }
                findViewById(R.id.view_line).setVisibility(View.GONE);
                break;
        }
        // Steep mode lets the page start at the top edge: zero top padding, a transparent header
        // tree, a top margin of one status bar height so the buttons clear the status bar, and a
        // translucent status bar. The margin is assigned rather than added, so repeated calls give
        // the same layout.
        if (isSteep) {
            contentLayout.setPadding(contentLayout.getPaddingLeft(), 0, contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerContent.getLayoutParams();
            titleText.setVisibility(View.GONE);
            setBackgroundRecursive(headerContent, ContextCompat.getColor(this, android.R.color.transparent));
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
            headerContent.setLayoutParams(layoutParams);
            ActivityHelper.setTranslucentStatus(this, true);
        }
    }

    /**
     * Walks the view tree depth-first and gives each group and each leaf the same background
     * color.
     */
    private void setBackgroundRecursive(ViewGroup accpet, int color) {
        accpet.setBackgroundColor(color);
        for (int i = 0; i < accpet.getChildCount(); i++) {
            View child = accpet.getChildAt(i);
            if (child instanceof ViewGroup) {
                setBackgroundRecursive((ViewGroup) child, color);
            } else {
                child.setBackgroundColor(color);
            }
        }
    }

    /**
     * Uses the page history while there is one and canGoBack allows it, then reapplies header
     * visibility for the URL the WebView reports; otherwise hides the keyboard, ignoring any
     * failure, and closes the screen.
     */
    @Override
    public void onBackPressed() {
        // 有返回页面，跳转，否则，finish;
        if (webView.canGoBack() && canGoBack) {
            webView.goBack();
            if (!TextUtils.isEmpty(webView.getUrl())) {
                applyHeadType(getHeadType(webView.getUrl()));
            }
            updateForUrl(webView.getUrl());
        } else {
            try {
                KeyboardUtils.hideKeyboard(this);
            } catch (Exception ignored) {
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.et_search:
            case R.id.heade_right_search:
                openSearch();
                break;
            case R.id.heade_left_main:
                // HomeActivity.createIntent: the home screen and this one open each other
                startActivity(HomeActivity.createIntent(this));
                break;
            case R.id.heade_left_img:
                onBackPressed();
                break;
            case R.id.heade_left_select://筛选
                showTukuSearch();
                break;
            // The same button opens the map for type 6 and toggles the collect state for types 0
            // and 11, the latter only for a logged-in user; for other types a tap does nothing.
            case R.id.heade_right_map:
                if (headType == 6) {
                    openMap();
                } else if (headType == 0 || headType == 11) {
                    if (UserSession.isLoggedIn()) {
                        toggleCollect();
                    } else {
                        onLoginRequired();
                    }
                }
                break;
            case R.id.heade_right_text:
                startWebPage(WebActivity.this, "http://news.example/zixunRenwu/exchange_record/");
                break;
            // For type 8 this button is the search icon set by applyHeadType, so it opens search
            // rather than sharing.
            case R.id.heade_right_share:
                if (headType == 8) {
                    openSearch();
                } else {
                    callAppShare();
                }
                break;
            case R.id.heade_right_quiz:
                openAskQuestion();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Asks the page to share itself through its own appShareFn; exceptions are printed and the tap
     * otherwise does nothing.
     */
    private void callAppShare() {
        try {
            webView.invokeJs("appShareFn()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the page function whose presence onPageFinished reported when it injected its first
     * script.
     */
    private void showTukuSearch() {
        webView.invokeJs("showTukuSearchFn()");
    }


    private void openAskQuestion() {
        WebNavigator.open(this, "http://h5.example/ask/question/");
    }

    /**
     * Sends the search tag set by the last getHeadType call in the process, which may come from a
     * URL other than this page's.
     */
    private void openSearch() {
        EventBus.getInstance().post(new SearchEvent(searchTag));
    }

    /**
     * The map page is built from the user's city code, and getHeadType classifies it as type 6
     * with zxMode false.
     */
    private void openMap() {
        startWebPage(this, "http://h5.example/zx/list/" + UserSession.getCityCode() + "/map/");
    }

    /**
     * The script is picked from the current state before it flips; the icon then changes at once
     * through collectCheck instead of waiting for the page to report back.
     */
    private void toggleCollect() {
        if (collected) {
            webView.invokeJs("missCo()");
        } else {
            webView.invokeJs("saveCo()");
        }
        if (UserSession.isLoggedIn()) {
            collectCheck(!collected);
        }
    }

    /**
     * If a login broadcast arrived and this is the sign page, the original URL is reloaded; if no
     * login arrived and the page came from a link, one back step is taken and the flag cleared.
     * 500 ms later the header is refreshed for whatever URL the WebView then shows.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (webView != null) {
            if (loggedIn) {
                if (signPage) {
                    webView.loadUrl(currentUrl);
                }
            } else {
                if (fromLink) {
                    onBackRequested();
                    fromLink = false;
                }
            }
            webView.onResume();
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateForUrl(webView.getUrl());
                }
            }, 500);

        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView before the superclass pause.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the tracing hooks, then stops the WebView after the superclass.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (webView != null) {
            webView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and emptied before destroy() is called on it.
        if (webView != null) {
            if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setFocusable(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }
        // Unregistering pairs with the registration in initData.
        if (loginReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            localBroadcastManager.unregisterReceiver(loginReceiver);
        }
        // Static and shared, so it is reset here to keep the next screen from inheriting this
        // page's link state.
        MyApp.openedFromLink = false;
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The Lollipop callback wins if both are pending; parseResult turns the result into a Uri
        // array, or null when the user cancels. The legacy callback gets the single returned Uri,
        // or null when there is no intent.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                }
                filePathCallback = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(intent == null ? null : intent.getData());
                fileCallback = null;
            }
        }
        // On a successful result for request 100, the URL in EXTRA_TEXT replaces this screen with
        // a new WebActivity classified for that URL.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String uri = intent.getStringExtra(Intent.EXTRA_TEXT);
                finish();
                startActivity(createIntentForUrl(this, uri));
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Shared by all file chooser paths, so onActivityResult tells the legacy and Lollipop requests
     * apart by which callback is pending.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10;
    private ZXWebView webView;
    private JiaLoadingView loadingView;
    private String currentUrl;
    /**
     * Set by link-like navigation in shouldOverrideUrlLoading and cleared after onResume acts on
     * it; MyApp.openedFromLink mirrors it for refreshLeftMainVisibility.
     */
    private boolean fromLink;
    private boolean isSteep;
    /**
     * At most one pending callback of each kind is kept; a new request answers the old one with
     * null first.
     */
    private ValueCallback fileCallback;
    private ValueCallback<Uri[]> filePathCallback;
    private View viewLine;
    /**
     * Set from the intent, re-derived in onPageStarted and forced to 0 by collectCheck, so onClick
     * decides what the map button does from the last of these.
     */
    private int headType;
    private FrameLayout headerContent;

    /**
     * Routes through onBackPressed so the page history and canGoBack are honored.
     */
    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
    }

    /**
     * The change is posted to the UI thread so the caller may be on any thread; the filter button
     * exists only in some header layouts.
     */
    @Override
    public void filterCheck(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (leftSelectImage == null) {
                    return;
                }
                if (visible) {
                    leftSelectImage.setVisibility(View.VISIBLE);
                } else {
                    leftSelectImage.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Ignored unless a user is logged in. It forces headType to 0 so the map button then acts as
     * collect, and it makes the button visible only if it was GONE, not if INVISIBLE.
     */
    @Override
    public void collectCheck(boolean collected) {
        if (UserSession.isLoggedIn()) {
            this.collected = collected;
            headType = 0;
            final boolean finalCollected = collected;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rightMapView == null) {
                        return;
                    }
                    if (rightMapView.getVisibility() == View.GONE)
                        rightMapView.setVisibility(View.VISIBLE);
                    if (finalCollected) {
                        rightMapView.setImageResource(R.drawable.ic_collected);
                    } else {
                        rightMapView.setImageResource(R.drawable.ic_collect_web);
                    }
                }
            });
        }
    }

    /**
     * Type 8 is left alone because there the share button is the search icon.
     */
    @Override
    public void shareCheck(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rightShareImage == null) {
                    return;
                }
                if (visible) {
                    if (headType != 8) {
                        rightShareImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (headType != 8) {
                        rightShareImage.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * The logout script is appended and the screen finishes at once, without waiting for the
     * script to run; history is cleared first.
     */
    @Override
    public void closeActivity() {
        webView.invokeJs("elScript=document.createElement(\"script\");" +
                "elScript.src=\"https://static.example/js/mobile/app_handle/app_loginout.js\";" +
                "elScript.type=\"text/javascript\";" +
                "document.head.appendChild(elScript);");
        webView.clearHistory();
        finish();
    }

    /**
     * The page name is the URL from the last intent, not the page currently shown.
     */
    @Override
    public String getPageName() {
        return currentUrl;
    }

    /**
     * Types 4 and 5 get the answer list and answer detail layouts, types 1 and 2 and unknown
     * values get the general layout, and all other listed types share the main layout.
     */
    private int getHeadLayoutRes(int headType) {
        switch (headType) {
            case 4:
                return R.layout.include_web_topbar_answer_list;
            case 11:
            case 0:
                return R.layout.include_web_topbar_main;
            case 1:
                return R.layout.include_web_topbar_general;
            case 2:
                return R.layout.include_web_topbar_general;
            case 5:
                return R.layout.include_web_topbar_answer_detail;
            case 6:
            case 7:
                return R.layout.include_web_topbar_main;
            case 8:
            case 9:
                return R.layout.include_web_topbar_main;
            case 10:
                return R.layout.include_web_topbar_main;
            case 3:
                return R.layout.include_web_topbar_main;
            default:
                return R.layout.include_web_topbar_general;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing hooks before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        // Wraps the superclass restart in begin and end tracing calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start before the superclass runs and marks its end afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
