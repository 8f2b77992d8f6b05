/*
 * Forwards a fixed set of WebChromeClient callbacks to a second, replaceable client, so the holder
 * can install this wrapper once and swap the delegate later. With no delegate set, the void
 * callbacks do nothing and the boolean ones return false, which leaves the WebView's default
 * handling in place. Callbacks not overridden here keep WebChromeClient's own defaults and do not
 * reach the delegate.
 */
package com.selsavex.zixun.widget;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client that {@link ZXWebView} keeps for itself: it passes progress, titles, alerts,
 * full-screen video and file choosing on to the client a screen sets.
 */
public class WebChromeClientWrapper extends WebChromeClient {

    private WebChromeClient client;

    /**
     * May be set or replaced at any time; calls that arrive while it is null are dropped.
     */
    public void setChromeClient(WebChromeClient client) {
        this.client = client;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (client != null) {
            client.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (client != null) {
            client.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (client != null) {
            client.onReceivedIcon(view, icon);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // False tells the WebView the alert was not handled, so it shows its own dialog. True
        // means the delegate has taken the JsResult and must confirm or cancel it.
        return client != null && client.onJsAlert(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (client != null) {
            client.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (client != null) {
            client.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (client != null) {
            client.onHideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // When this returns false, the page's file request gets no chooser. When the delegate
        // returns true, it owns filePathCallback and must call onReceiveValue, passing null to
        // cancel.
        return client != null && client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
