/*
 * Forwards page-loading callbacks of WebViewClient to a replaceable delegate, so one wrapper can
 * stay installed while the delegate changes. With no delegate, URL loads are not overridden and
 * the page events are dropped. Callbacks not overridden here keep WebViewClient's defaults.
 */
package com.selsavex.zixun.widget;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client that {@link ZXWebView} keeps for itself: it passes every page event on to the client
 * a screen sets, after its own handling.
 */
public class WebViewClientWrapper extends WebViewClient {

    private WebViewClient client;

    public void setWebClient(WebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // False lets the WebView load the URL itself; only a delegate that returns true stops the
        // load.
        return client != null && client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form is reduced to its URL and sent through the string form, so the delegate
        // handles only that one. Details of the request other than its URL do not reach it.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (client != null) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (client != null) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
