/*
 * Web fragment for the Q&A section. newInstance stores a fixed start address under "extra_url" in
 * its arguments for BaseWebFragment. After a LoginEvent it reloads the current page, provided the
 * web view and URL exist.
 */
package com.selsavex.zixun.ui.home.wenda;

import android.os.Bundle;
import android.text.TextUtils;

import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.ui.base.BaseWebFragment;
import com.qjzx.o2o.R;

public class WenDaWebFragment extends BaseWebFragment {

    public static WenDaWebFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("extra_url", "http://h5.m.homedecor.example/wenda/");

        WenDaWebFragment fragment = new WenDaWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Events of any other type are ignored. The null and empty checks keep a login that arrives
     * before the view or URL exists from doing anything.
     */
    @Override
    protected void onEventReceived(Object event) {
        if (event instanceof LoginEvent) {
            if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    /**
     * Key under which this screen is reported in statistics.
     */
    @Override
    protected String getStatName() {
        return "index_ask";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_public_webview;
    }
}
