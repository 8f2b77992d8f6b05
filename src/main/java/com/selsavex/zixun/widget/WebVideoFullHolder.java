/*
 * Shows at most one full-screen custom view at a time. showCustomView wraps the page's video view
 * in a black FrameLayout laid over the window's decor view and sets the window full screen.
 * hideCustomView removes that layout, clears the flag and tells the WebView through the saved
 * callback. A non-null fullView marks that a view is showing, so calls are expected to pair as a
 * show followed by a hide.
 */
package com.selsavex.zixun.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen video over the whole window, and puts the page back when it ends.
 */
public class WebVideoFullHolder {

    private FrameLayout fullView;
    private WebChromeClient.CustomViewCallback callback;

    public void showCustomView(Activity activity, View view, WebChromeClient.CustomViewCallback callback) {
        // A second show while one is showing is refused at once, by telling the page that its view
        // is hidden.
        if (fullView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.callback = callback;
        fullView = new FrameLayout(activity);
        fullView.setBackgroundColor(Color.BLACK);
        fullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(fullView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideCustomView(Activity activity, WebView webView) {
        if (fullView == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(fullView);
        fullView = null;
        // The callback is called once and then dropped.
        if (callback != null) {
            callback.onCustomViewHidden();
            callback = null;
        }
        // Makes the WebView visible again; a caller can pass null to skip this.
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }
}
