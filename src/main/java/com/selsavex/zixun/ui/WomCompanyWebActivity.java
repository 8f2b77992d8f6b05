/*
 * Loads the page named by the "url" extra into a ZXWebView, shows the page's title in the header
 * and a loading view while the web view reports progress. Every link the page follows is first
 * offered to UrlHandler, and the web view's resume, pause and destroy calls follow the activity's
 * own lifecycle.
 */
package com.selsavex.zixun.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.qjzx.o2o.R;

/**
 * A decoration company's reputation page, slid up over the company list; the close button slides
 * it away. Links stay in this page, except the app's own links.
 */
public class WomCompanyWebActivity extends BaseActivity {

    private ZXWebView webView;

    /**
     * The URL travels under the key "url" and is read back in initViews; a missing extra reaches
     * loadUrl as null.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WomCompanyWebActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wom_company_web;
    }

    @Override
    protected void initViews() {
        final TextView title = (TextView) findViewById(R.id.wom_title);
        final JiaLoadingView loadingView = (JiaLoadingView) findViewById(R.id.loading_view);
        findViewById(R.id.wom_close).setOnClickListener(new WomCompanyWebClickListener(this));
        webView = (ZXWebView) findViewById(R.id.web_view);
        // The loading view is shown and hidden only through these callbacks, so its state tracks
        // the web view's own loading reports.
        webView.setOnLoadingStateListener(new ZXWebView.OnLoadingStateListener() {
            @Override
            public void showProgress() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideProgress() {
                loadingView.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        // Returning true from shouldOverrideUrlLoading stops the WebView from loading the URL
        // itself, so the value from UrlHandler.handle decides whether a link opens in this page or
        // is taken elsewhere.
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return UrlHandler.handle(WomCompanyWebActivity.this, url);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    void onViewClicked(View view) {
        finish();
        // Called after finish so the exit uses slide_bottom_out; the 0 means the screen underneath
        // gets no enter animation.
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause and destroyed before
        // super.onDestroy, while the activity is still whole.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "page_zx_koubei";
    }
}
