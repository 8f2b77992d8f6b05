/*
 * Wraps the platform WebView so that both loadUrl overloads go through one path: the URL is
 * rewritten by convHostToH5mUrl, a user-id cookie is set when logged in, and app headers are added
 * when the host is the site domain or one of its subdomains. Construction sets up settings,
 * extends the user agent, registers three JavaScript bridge objects and installs its own client
 * wrappers. Later calls to setWebViewClient or setWebChromeClient hand the caller's client to
 * those wrappers instead of replacing them. Page start, progress, error and finish callbacks
 * update shared flags and report them to optional listeners. JavaScript sent through invokeJs is
 * posted to a main-looper Handler and run in handleMessage.
 */
package com.selsavex.zixun.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.xiaoneng.uiapi.Ntalker;

import com.selsavex.zixun.global.GlobalInfo;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.webView.DeviceInfo;
import com.selsavex.zixun.model.webView.Interactive;
import com.selsavex.zixun.model.webView.NativeApi;
import com.selsavex.core.log.Logger;
import com.qijia.o2o.common.util.PhoneUtil;
import com.qijia.o2o.common.util.DeviceUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ZXWebView extends WebView implements Handler.Callback {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    private static final String DEPART_SEPARATOR = "/";

    /**
     * The message code that handleMessage acts on; messages with any other code are ignored.
     */
    public static final int MW_INVOKE_JS = 1;

    /**
     * Both wrappers are assigned in initWebView, which every constructor calls, and the overridden
     * client setters below forward into them.
     */
    private WebViewClientWrapper clientWrapper;
    private WebChromeClientWrapper chromeClientWrapper;
    /**
     * isError, isFinished and newProgress are shared by the client callbacks and passed together
     * to onLodingState; onPageStarted resets the two flags.
     */
    private boolean isError = false;
    private boolean isFinished = false;
    private int newProgress;
    private DeviceInfo deviceInfo;
    private NativeApi mNativeApi;
    /**
     * When false, onPageStarted does not call showProgress; hideProgress is still called from
     * progress updates.
     */
    private boolean loding = true;
    private OnLoadingStateListener listener;
    /**
     * Set by the first onStop and never cleared, so every later onResume calls the page's
     * onPageResume function.
     */
    private boolean isPageResume = false;

    /**
     * Bound to the main looper with this view as callback, so handleMessage runs on the UI thread
     * whichever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    public ZXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public ZXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public ZXWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public void setOnLoadingStateListener(OnLoadingStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before any onStop, resuming does not call into the page.
        if (isPageResume) {
            try {
                // Goes through the overridden loadUrl; the string does not start with "http", so
                // convHostToH5mUrl returns it unchanged, and it has no host, so no headers are
                // added.
                this.loadUrl("javascript:onPageResume()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onStop() {
        isPageResume = true;
    }

    private void initWebView(Context context) {
        try {
            getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is the original agent plus slash-separated segments; for a 1920-high,
        // 1080-wide display the size segment reads "1920*1080/", height first.
        String userAgent = getSettings().getUserAgentString();
        StringBuilder buffer = new StringBuilder(userAgent);
        buffer.append(DEPART_SEPARATOR).append("JAC-ZXTTAPP").append(DEPART_SEPARATOR);

        // Empty device id, device name or uuid values drop their whole segment, so the number of
        // segments can vary.
        if (!TextUtils.isEmpty(GlobalInfo.getDeviceId())) {
            buffer.append(GlobalInfo.getDeviceId()).append(DEPART_SEPARATOR);
        }

        buffer.append(context.getResources().getDisplayMetrics().heightPixels)
                .append("*")
                .append(context.getResources().getDisplayMetrics().widthPixels).append(DEPART_SEPARATOR);

        if (!TextUtils.isEmpty(DeviceUtil.getDeviceName(context))) {
            buffer.append(DeviceUtil.getDeviceName(context)).append(DEPART_SEPARATOR);
        }

        if (!TextUtils.isEmpty(GlobalInfo.getUuid())) {
            buffer.append(GlobalInfo.getUuid()).append(DEPART_SEPARATOR);
        }

        // The agent ends with the channel and no trailing separator.
        buffer.append("QEEKAAPP")
                .append("/").append("3.1.10")
                .append("/").append(GlobalInfo.getAppChannel(true));

        getSettings().setUserAgentString(buffer.toString());

        getSettings().setUseWideViewPort(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);


        // Mixed-content modes exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // "Device", "JiaApp" and "Touch" are the global names page scripts use, so renaming them
        // breaks those pages; mNativeApi is kept so destroy can release it.
        deviceInfo = new DeviceInfo(this);
        addJavascriptInterface(deviceInfo, "Device");

        mNativeApi = new NativeApi(this);
        addJavascriptInterface(mNativeApi, "JiaApp");
        addJavascriptInterface(new Interactive(this), "Touch");

        Ntalker.getInstance().setH5WebView(getContext(), this, "在线客服");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(false);
        }

        // super is called because the overridden setter would forward to clientWrapper, which is
        // still null until this assignment finishes.
        super.setWebViewClient(clientWrapper = new WebViewClientWrapper() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Set before notifying, so the listener sees the page as finished.
                isFinished = true;
                if (onWebViewLodingListener != null) {
                    onWebViewLodingListener.onLodingState((ZXWebView) view, newProgress, isError, isFinished);
                }

                // The scaled slop is sent as a quoted string; a slop of 24 yields
                // initTouchSlop('24'). Since it goes through the handler, the script runs after
                // this callback returns.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                invokeJs("initTouchSlop('" + touchSlop + "')");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // isError stays true until the next onPageStarted, and isFinished is left as it
                // is, so a listener can get an error while the page is not yet finished.
                isError = true;
                if (onWebViewLodingListener != null) {
                    onWebViewLodingListener.onLodingState((ZXWebView) view, newProgress, isError, isFinished);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // newProgress is not reset here, so this notification carries the previous page's
                // last progress value.
                isFinished = false;
                isError = false;
                if (onWebViewLodingListener != null) {
                    onWebViewLodingListener.onLodingState((ZXWebView) view, newProgress, isError, isFinished);
                }
                if (loding && listener != null) {
                    listener.showProgress();
                }
            }
        });

        super.setWebChromeClient(chromeClientWrapper = new WebChromeClientWrapper() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // If the wrapped client handles the alert, no dialog is shown.
                if (super.onJsAlert(view, url, message, result)) {
                    return true;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage(message);
                // The JsResult is completed both by the button and by cancelling, so the page
                // script waiting on alert() is released either way.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                builder.show();

                // Returning true tells the WebView the alert was handled here, so it shows no
                // dialog of its own.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                newProgress = progress;
                if (onWebViewLodingListener != null) {
                    onWebViewLodingListener.onLodingState((ZXWebView) view, newProgress, isError, isFinished);
                }

                // Strictly above 50, and on every such update, so hideProgress can be called
                // several times per page.
                if (progress > 50 && listener != null) {
                    listener.hideProgress();
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Permission is granted only when the origin's host is the site domain or a
                // subdomain, and retain is false, so the decision is not remembered.
                callback.invoke(origin, isJiaHost(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

    }

    /**
     * Hosts that convHostToH5mUrl rewrites to the h5 host; the match is exact and case-sensitive.
     */
    private String[] replHosts = new String[]{"test.m.selsavex.com", "m.selsavex.com", "zixun.selsavex.com", "zixun.m.selsavex.com"};

    public String convHostToH5mUrl(String url) {
        // Null, empty and non-http URLs such as javascript: are returned as given; https URLs pass
        // this check too.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }

        String convUrl = url;
        // A cheap substring filter; the exact host match happens in the loop.
        if (url.contains("m.selsavex.com")) {
            try {
                Uri uri = Uri.parse(url);
                for (String host : replHosts) {
                    if (TextUtils.equals(uri.getHost(), host)) {
                        // getPort returns -1 when no port is given; an explicit port such as 8080
                        // is kept as ":8080".
                        String auth = "h5.m.selsavex.com" + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
                        if (uri.getEncodedUserInfo() != null) {
                            auth = uri.getEncodedUserInfo() + "@" + auth;
                        }
                        // Only the authority changes; scheme, path, query and fragment are kept,
                        // and any user info is re-prefixed.
                        convUrl = uri.buildUpon().encodedAuthority(auth).build().toString();
                        break;
                    }
                }
            } catch (Exception e) {
                // On a parse failure the URL continues unconverted.
                Logger.logError(TAG, e.getMessage(), e);
            }
        }

        // Only plain-http URLs under these two prefixes are upgraded; replaceFirst changes the
        // first "http", which is the scheme.
        if (convUrl.startsWith("http://h5.m.selsavex.com/zx/toutiao") || convUrl.startsWith("http://h5.m.selsavex.com/retail")) {
            convUrl = convUrl.replaceFirst("http", "https");
        }

        return convUrl;
    }

    @Override
    public void loadUrl(String url) {
        // The cookie is set on the domain before each load, so pages on any subdomain can see the
        // user id.
        if (UserSession.isLoggedIn()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".selsavex.com", "www_jia_user_id=" + UserSession.getUserId());
        }

        // A new mutable map is needed because createHeader writes into it; a caller of the two-arg
        // overload must pass a mutable map when the host matches.
        Map<String, String> headers = new HashMap<>(10);
        loadUrl(url, headers);
    }

    @Override
    public void reload() {
        // reload does not go through loadUrl, so the cookie is set here as well.
        if (UserSession.isLoggedIn()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(".selsavex.com", "www_jia_user_id=" + UserSession.getUserId());
        }
        super.reload();
        Logger.logError(TAG, " -->>>-- loadUrl:" + getUrl());
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        String originUrl = url;
        url = convHostToH5mUrl(url);
        Logger.logError(TAG, " -->>>-- loadUrl:" + originUrl + " ==> " + url);
        // The check uses the rewritten URL, so a URL on one of the replHosts is judged by its new
        // h5 host.
        if (isJiaHost(url)) {
            createHeader(headers);
        }
        super.loadUrl(url, headers);
        Logger.logError(TAG, " -->>>-- loadUrl:" + url);
    }

    /**
     * Lower-cased before comparing; matches the bare domain or a subdomain, but not a host like
     * notselsavex.com, which lacks the leading dot.
     */
    private static boolean isJiaHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("selsavex.com") || host.endsWith(".selsavex.com");
    }

    private void createHeader(Map<String, String> headers) {
        // Writes into the caller's map and overwrites same-named keys; TimeStamp is the current
        // time in milliseconds at each load.
        headers.put("from-app", "Y");
        headers.put("userId", UserSession.getUserId());
        headers.put("sessionId", UserSession.getSessionId());
        headers.put("appId", "800");
        headers.put("appVersion", "3.1.10");
        headers.put("appChannel", GlobalInfo.getAppChannel(true));
        headers.put("devicePlatform", "Android/" + Build.VERSION.SDK_INT);
        headers.put("deviceId", GlobalInfo.getDeviceId());
        headers.put("deviceIMEI", PhoneUtil.getImei(getContext()));
        headers.put("TimeStamp", System.currentTimeMillis() + "");
        headers.put("screenHeight", GlobalInfo.getScreenHeight());
        headers.put("screenWidth", GlobalInfo.getScreenWidth());

        headers.put("packageName", "com.qijia.o2o");
    }

    @Override
    public boolean handleMessage(Message msg) {
        int type = msg.what;
        // Returning false for every message lets the Handler's own handleMessage run too, as
        // Handler.Callback specifies.
        if (type == MW_INVOKE_JS) {
            String js = (String) msg.obj;
            // 4.4以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    // evaluateJavascript needs API 19 and its result is ignored; on failure, or on
                    // older versions, the script is run as a javascript: URL through the
                    // overridden loadUrl.
                    evaluateJavascript(js, null);
                } catch (Throwable e) {
                    Logger.logError(TAG, e.getMessage(), e);
                    loadUrl("javascript:" + js);
                }
            } else {
                loadUrl("javascript:" + js);
            }
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChanged != null) {
            // Scaled content height in pixels; the bottom counts as reached within 3 pixels. With
            // content 1000, scale 2.0, height 800 and scrollY 1199, the gap is 1, so atBottom is
            // true.
            float f = getContentHeight() * getScale();
            boolean atBottom = Math.abs(f - (getHeight() + getScrollY())) < 3;
            boolean atTop = getScrollY() == 0;
            // At either edge dy is reported as 1 instead of the real delta; dx is always passed
            // through.
            if (atBottom || atTop) {
                onScrollChanged.onScrollChanged(l - oldl, 1);
            } else {
                onScrollChanged.onScrollChanged(l - oldl, t - oldt);
            }
        }
    }

    private OnScrollChanged onScrollChanged;

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }

    public interface OnScrollChanged {
        void onScrollChanged(int dx, int dy);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Forwards to the wrapper, so the view's own chrome handling stays in place alongside the
        // caller's client.
        chromeClientWrapper.setChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Same forwarding for the page client, so the state callbacks and touch-slop call keep
        // running.
        clientWrapper.setWebClient(client);
    }

    public boolean isLoding() {
        return loding;
    }

    public void setLoding(boolean loding) {
        this.loding = loding;
    }

    public interface OnLoadingStateListener {
        void hideProgress();

        void showProgress();
    }

    private OnWebViewLodingListener onWebViewLodingListener;

    public void setOnWebViewLodingListener(OnWebViewLodingListener onWebViewLodingListener) {
        this.onWebViewLodingListener = onWebViewLodingListener;
    }

    public interface OnWebViewLodingListener {
        void onLodingState(ZXWebView webView, int newProgress, boolean isError, boolean isFinished);
    }

    // 非主线程 会有风险 使用消息机制让js在主线程执行
    public void invokeJs(String js) {
        // Null or empty scripts are dropped before a message is created.
        if (TextUtils.isEmpty(js)) {
            return;
        }
        // Posted even when already on the main thread, so the script runs later and in the order
        // sent.
        handler.sendMessage(handler.obtainMessage(MW_INVOKE_JS, js));
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Package-private and only stored here; callers fetch it through getLogoutInterface.
     */
    LogoutInterface mLogoutInterface;

    public void setLogoutInterface(LogoutInterface mLogoutInterface) {
        this.mLogoutInterface = mLogoutInterface;
    }

    public LogoutInterface getLogoutInterface() {
        return mLogoutInterface;
    }

    public interface LogoutInterface {
        public void closeActivity();
    }

    public void setJSFunctionChecker(JSFunctionChecker mJSFunctionChecker) {
        this.mJSFunctionChecker = mJSFunctionChecker;
    }

    public JSFunctionChecker getJSFunctionChecker() {
        return mJSFunctionChecker;
    }

    public interface JSFunctionChecker {
        public void collectCheck(boolean flag);

        public void shareCheck(boolean flag);

        public void filterCheck(boolean flag);
    }

    private JSFunctionChecker mJSFunctionChecker;


    @Override
    public void destroy() {
        // mNativeApi is released after the WebView and nulled, so a second destroy call skips it.
        super.destroy();
        if (mNativeApi != null) {
            mNativeApi.destroy();
            mNativeApi = null;
        }
    }
}
