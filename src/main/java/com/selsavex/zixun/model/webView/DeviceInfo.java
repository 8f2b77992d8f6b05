package com.selsavex.zixun.model.webView;

import android.webkit.JavascriptInterface;

import com.selsavex.zixun.global.GlobalInfo;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.widget.ZXWebView;

/**
 * The JS object "Device" of the app's web pages: what the pages may ask about this device, the
 * app and its user.
 */
public class DeviceInfo {

    protected ZXWebView webView;

    public DeviceInfo(ZXWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public String getDeviceId() {
        return GlobalInfo.getDeviceId();
    }

    @JavascriptInterface
    public String getAppVersion() {
        return "3.1.10";
    }

    @JavascriptInterface
    public String getChannel() {
        return GlobalInfo.getAppChannel(true);
    }

    @JavascriptInterface
    public boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    @JavascriptInterface
    public String getUserId() {
        return UserSession.getUserId();
    }

    @JavascriptInterface
    public String getSessionId() {
        return UserSession.getSessionId();
    }

    /**
     * The chosen city's pinyin, e.g. "shanghai".
     */
    @JavascriptInterface
    public String getCityCode() {
        return UserSession.getCityCode();
    }
}
