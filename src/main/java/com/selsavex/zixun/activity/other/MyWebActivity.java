/*
 * Shows a web address in a ZXWebView under the shared title bar. Callers build the launch intent
 * with createIntent. loadIntent reads the url, title and textColor extras, styles the header and
 * loads the page, both at creation and for each later intent delivered to onNewIntent. The
 * lifecycle overrides pass resume, pause, stop and destroy on to the web view, and a loading
 * listener shows or hides the progress bar.
 */
package com.selsavex.zixun.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selsavex.zixun.activity.base.HeadActivity;
import com.selsavex.zixun.widget.ZXWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qjzx.o2o.R;

@NBSInstrumented
public class MyWebActivity extends HeadActivity implements View.OnClickListener {

    private ZXWebView webView;
    private ProgressBar progressBar;

    /**
     * The extra keys here must match the ones loadIntent reads. A textColor of "white" selects the
     * coloured header with a white back icon; any other value selects the white header.
     */
    public static Intent createIntent(Context context, String url, String title, String textColor) {
        Intent intent = new Intent(context, MyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("textColor", textColor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Must come before super.onCreate, because the gesture detector is created only during
        // EasyBackActivity.onCreate.
        setSwipeBackEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myweb);
        // initHeadViews has to run before initViews, which uses leftImage, titleText and
        // headLayout right away.
        initHeadViews();
        initViews();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // webView is assigned in initViews. These checks keep the lifecycle callbacks from failing
        // if it was never set.
        if (webView != null) {
            webView.onStop();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the web view after the base teardown; nothing may use it after this point.
            webView.destroy();
        }
    }

    private void initViews() {
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (ZXWebView) findViewById(R.id.webView);

        // The web view drives the progress bar through this listener, so no page-progress logic
        // lives in the activity.
        webView.setOnLoadingStateListener(new ZXWebView.OnLoadingStateListener() {
            @Override
            public void showProgress() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideProgress() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Returning true tells WebView the app has handled every navigation, so links tapped
        // inside the page do not load in this view.
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        // Loads the launching intent; any later intents arrive through onNewIntent.
        loadIntent(getIntent());
    }

    private void loadIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        String textTitleColor = intent.getStringExtra("textColor");
        // Calling "white".equals keeps a null extra on the else branch. For example, with no
        // textColor extra the title is black on a white header.
        if ("white".equals(textTitleColor)) {
            titleText.setTextColor(getResources().getColor(R.color.color_white));
            headLayout.setBackgroundColor(getResources().getColor(R.color.color_ee2d1b));
            leftImage.setVisibility(View.VISIBLE);
            leftImage.setImageResource(R.drawable.ic_back_white);
        } else {
            titleText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
            headLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
            leftImage.setImageResource(R.drawable.ic_back_nav);
        }
        // Only a non-empty title replaces the text, so otherwise the title already shown stays.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Restyles the header and loads the new intent's url in the same web view. getIntent()
        // still returns the first intent, because setIntent is not called.
        loadIntent(intent);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only leftImage registers this activity as its click listener, so any click that reaches
        // here means back.
        onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
