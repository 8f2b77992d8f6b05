package com.selsavex.zixun.model.webView;

import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * The JS object "Touch" of the app's web pages: touch handling that the pages report to the app.
 * The app tells a page its touch slop (initTouchSlop); while the page drags an element of its own
 * (a slider, a carousel) it asks the views around it to leave the drag to it.
 */
public class Interactive {

    protected ZXWebView webView;

    public Interactive(ZXWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void requestDisallowIntercept(final boolean disallow) {
        final ZXWebView view = webView;
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(disallow);
                }
            }
        });
    }
}
