/*
 * Shows a bonus screen with two tap targets. The bonus view opens a fixed web page through
 * WebNavigator and closes this screen, while a tap on its parent container only closes the screen
 * with a fade. The lifecycle and key overrides just wrap the superclass calls with the imported
 * NBS tracing calls, so the agent sees each step begin and end.
 */
package com.selsavex.zixun.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class BonusActivity extends BaseActivity {

    @Override
    protected void initViews() {
        // Finishing right after opening the web page takes this screen off the back stack, so
        // pressing Back on the page does not return here.
        findViewById(R.id.bonus_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler is bracketed by the enter and exit calls so the agent can
                // attribute the work in between to the tapped view.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebNavigator.open(BonusActivity.this, "http://app-mobile.example/page/zxyhq.html");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Tapping the area around the bonus view closes the page
        ((View)findViewById(R.id.bonus_view).getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                // This is called right after finish() so the fade replaces the default exit
                // animation for this close.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so all of the superclass's creation work falls
        // inside the traced window, and the end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
