package com.selsavex.zixun.model.webView;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * The JS object "JiaApp" of the app's web pages: the app's actions that the pages call.
 */
public class NativeApi {

    protected ZXWebView webView;

    public NativeApi(ZXWebView webView) {
        this.webView = webView;
    }

    public void destroy() {
        webView = null;
    }
}
