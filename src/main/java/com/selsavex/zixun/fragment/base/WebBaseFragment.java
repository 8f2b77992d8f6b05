package com.selsavex.zixun.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * Holds the web view given through setWebView and forwards the fragment's callbacks to it: onPause,
 * onResume, onStop, and destroy in onDestroy.
 */
public class WebBaseFragment extends BaseFragment {

    private ZXWebView webView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    protected void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }

    protected void stopWebView() {
        if (webView != null) {
            webView.onStop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopWebView();
    }

    @Override
    public void onDestroy() {
        // The view is detached from its parent and cleared before destroy. All of this runs before
        // super.onDestroy().
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setFocusable(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }

        super.onDestroy();
    }

    public void setWebView(ZXWebView webView) {
        this.webView = webView;
    }
}
