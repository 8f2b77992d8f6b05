package com.selsavex.zixun.model.webView;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * The JS object "Touch" of the app's web pages: touch handling that the pages report to the app.
 */
public class Interactive {

    protected ZXWebView webView;

    public Interactive(ZXWebView webView) {
        this.webView = webView;
    }

}
