package com.selsavex.zixun.model.webView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.selsavex.zixun.share.SharePop;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.ZXWebView;
import com.qjzx.o2o.R;

/**
 * The JS object "JiaApp" of the app's web pages: the app's actions that the pages call. The pages
 * call in on a background thread; what touches the screen is done on the main thread.
 */
public class NativeApi {

    protected ZXWebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeApi(ZXWebView webView) {
        this.webView = webView;
    }

    /**
     * Whether the page has a picture filter (it defines showTukuSearchFn()): the header shows the
     * filter button.
     */
    @JavascriptInterface
    public void filterChecked(boolean hasFilter) {
        ZXWebView.JSFunctionChecker checker = getChecker();
        if (checker != null) {
            checker.filterCheck(hasFilter);
        }
    }

    /**
     * Whether the user has collected what the page shows: the header's collect button follows.
     */
    @JavascriptInterface
    public void collectChecked(boolean collected) {
        ZXWebView.JSFunctionChecker checker = getChecker();
        if (checker != null) {
            checker.collectCheck(collected);
        }
    }

    /**
     * Whether the page can be shared: the header shows the share button.
     */
    @JavascriptInterface
    public void shareChecked(boolean shareable) {
        ZXWebView.JSFunctionChecker checker = getChecker();
        if (checker != null) {
            checker.shareCheck(shareable);
        }
    }

    /**
     * Opens the share panel on the page's content (the arguments of SharePop.setData).
     */
    @JavascriptInterface
    public void share3(final String title, final String description, final String url, final String imageUrl,
                       final String source, final String extra) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.getContext() instanceof Activity) {
                    SharePop pop = new SharePop((Activity) webView.getContext(), R.mipmap.ic_launcher);
                    pop.setData(title, description, url, imageUrl, source, extra);
                    pop.show(webView);
                }
            }
        });
    }

    @JavascriptInterface
    public void login() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    Context context = webView.getContext();
                    context.startActivity(LoginByPhoneActivity.createIntent(context));
                }
            }
        });
    }

    /**
     * Signs the user out; the screen showing the page then closes (its LogoutInterface).
     */
    @JavascriptInterface
    public void logout() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                UserSession.logout(webView == null ? null : webView.getLogoutInterface());
            }
        });
    }

    private ZXWebView.JSFunctionChecker getChecker() {
        return webView == null ? null : webView.getJSFunctionChecker();
    }

    private void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void destroy() {
        webView = null;
    }
}
