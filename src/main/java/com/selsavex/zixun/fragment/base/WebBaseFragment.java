package com.selsavex.zixun.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.zixun.widget.ZXWebView;

/**
 * Holds the web view given through setWebView and forwards the fragment's callbacks to it: onPause
 * in aa_, onResume in Z_, onStop in h, destroy in F.
 */
public class WebBaseFragment extends BaseFragment {

    private ZXWebView webView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void aa_() {
        super.aa_();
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
    public void Z_() {
        super.Z_();
        resumeWebView();
    }

    protected void stopWebView() {
        if (webView != null) {
            webView.onStop();
        }
    }

    @Override
    public void h() {
        super.h();
        stopWebView();
    }

    @Override
    public void F() {
        // The view is detached from its parent and cleared before destroy. All of this runs before
        // super.F().
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.setFocusable(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
        }

        super.F();
    }

    public void setWebView(ZXWebView webView) {
        this.webView = webView;
    }
}
