/*
 * Static app-recommendation page with swipe-to-close turned on. It sets a white title bar whose
 * back image finishes the page. onClickItem sends the tapped item's address to an external viewer.
 * The lifecycle overrides wrap the base behaviour in NBS instrumentation begin and end calls.
 */
package com.selsavex.zixun.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.selsavex.zixun.activity.base.HeadActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class AppRecommendationActivity extends HeadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Must come before super.onCreate, since EasyBackActivity builds its gesture detector only
        // while onCreate runs.
        setSwipeBackEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommendation);
        // Runs after setContentView so that initHeadViews can find the header widgets in this
        // layout.
        initViews();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        initHeadViews();
        titleText.setText("应用推荐");
        leftImage.setVisibility(View.VISIBLE);
        headLayout.setBackgroundColor(getResources().getColor(R.color.color_white));
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Finishes directly, which skips onBackPressed handling.
                activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 点击事件  跳转到 浏览器
     */
    public void onClickItem(View view) {
        // Maps the tapped view's id to an address. Any other id leaves url null, which
        // TextUtils.isEmpty treats as empty, so nothing is launched.
        String url = null;
        int id = view.getId();
        if (id == R.id.app_2) {
            url = "http://h5.decor.example/app/gallery";
        } else if (id == R.id.app_3) {
            url = "http://h5.decor.example/shanghai";
        }
        if (!TextUtils.isEmpty(url)) {
            // ACTION_VIEW with an http Uri lets the system pick an app that can show the address,
            // outside this app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to NBS before normal key handling, so back presses are still processed
        // by the base class.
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
    protected void onResume() {
        // The begin and end markers bracket super, so the measured span includes HeadActivity's
        // page-tracking start.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the NBS state monitor before the base call and closes the
        // measurement after it; onStop reports the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
