/*
 * Opens a screen that shows videos under a toolbar with a white background, a black title, a back
 * icon and a title read from a string resource. newIntent builds the Intent that starts it,
 * initViews sets up the toolbar, and initData leaves all loading to other code. Each lifecycle
 * override wraps its super call in NBS agent calls that mark the start and end of that step, so
 * the timings cover the base class work.
 */
package com.selsavex.zixun.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.video.presenter.VideoContract;
import com.selsavex.zixun.ui.video.presenter.VideoPresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class VideoListActivity extends BaseActivity<VideoPresenter> implements VideoContract.VideoView {


    /**
     * Builds an explicit Intent for this activity; the caller still has to start it and add any
     * flags.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, VideoListActivity.class);
    }
    @Override
    protected void initViews() {
        showToolbar();
        setToolbarBackgroundColor(R.color.color_white);
        setToolbarTitleColor(R.color.color_text_black);
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket onBackPressed, so the instrumentation records
                // the click around the navigation it causes.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setToolbarTitle(getString(R.string.video));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // includes the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart(){
        // The application state monitor hears about the start before super.onStart; onStop reports
        // the stop the same way, before its own super call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
