/*
 * Base fragment that shows a web page. Its url comes from the arguments or from an earlier
 * loadArguments call. Listeners set in initViews tie the loading view and the error view to the
 * WebView's state, and a page-load client sends each link other than the page's own url to the
 * router, falling back to a new web screen. The fragment's resume, pause, stop and destroy are
 * passed on to the WebView.
 */
package com.selsavex.zixun.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.router.UrlHandler;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.widget.ZXWebView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaNestedScrollWebView;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;

/**
 * A page fragment that shows the web page of its "extra_url" argument: a loading view while it
 * loads, the error view with retry when it fails. Links open through the router, a new web screen
 * for web pages. Its layout holds web_view, loading_view and error_view.
 */
public abstract class BaseWebFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * initViews uses all three views, so they must be set before it runs.
     */
    protected JiaNestedScrollWebView mWebView;
    protected JiaLoadingView mLoadingView;
    protected JiaNetWorkErrorView mErrorView;
    protected String mUrl;

    /**
     * Takes the page's url from the arguments and shows it, now when the view exists or when it
     * is made.
     */
    public void loadArguments(Bundle arguments) {
        // Null arguments give a null url. Nothing loads while the url is empty or the view is not
        // made; initData loads it later.
        mUrl = arguments == null ? null : arguments.getString("extra_url");
        if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void initViews() {
        // The loading view follows the WebView's progress state.
        mWebView.setOnLoadingStateListener(new ZXWebView.OnLoadingStateListener() {
            @Override
            public void showProgress() {
                mLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideProgress() {
                mLoadingView.setVisibility(View.GONE);
            }
        });
        mWebView.setOnWebViewLodingListener(new ZXWebView.OnWebViewLodingListener() {
            @Override
            public void onLodingState(ZXWebView webView, int newProgress, boolean isError, boolean isFinished) {
                // The error view changes only when loading finishes: it shows on error and hides
                // on success, so a retry that succeeds clears it.
                if (isFinished) {
                    mErrorView.setVisibility(isError ? View.VISIBLE : View.GONE);
                }
            }
        });
        mErrorView.setOnRefreshClickListener(new JiaNetWorkErrorView.OnRefreshClickListener() {
            @Override
            public void refreshClick() {
                // The error view is hidden before reload so the loading view can show during the
                // retry.
                mErrorView.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
        mWebView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load its own url itself, for example on reload.
                if (TextUtils.equals(url, mUrl)) {
                    return false;
                }
                // Example: a link to another url is first given to UrlHandler. If it does not
                // handle the link, a new web screen opens it. Returning true keeps this page as it
                // is.
                if (!UrlHandler.handle(getActivity(), url)) {
                    WebNavigator.open(getActivity(), url);
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // With no url yet, it is read from the arguments; a url set earlier by loadArguments,
        // before the view existed, is loaded now.
        if (mUrl == null) {
            loadArguments(getArguments());
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onEvent(Object event) {
        onEventReceived(event);
    }

    protected void onEventReceived(Object event) {
    }

    /**
     * The name this page is tracked under.
     */
    protected String getStatName() {
        // Calling super here, not getPageName, keeps getPageName and getStatName from calling each
        // other forever.
        return super.getPageName();
    }

    @Override
    protected String getPageName() {
        return getStatName();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // The null checks cover lifecycle calls made while the WebView is not set.
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null) {
            mWebView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before the fragment's own teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
