/*
 * Displays three balance strings passed in the launching intent and offers back and more-info
 * actions. newIntent stores the strings under the keys yuer, zxyuer and jcyuer, and initViews
 * reads the same keys into the three text views, so the keys in both methods must match. Views are
 * bound with ButterKnife in onCreate; the other lifecycle overrides only wrap the superclass calls
 * with timing hooks.
 */
package com.selsavex.zixun.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selsavex.zixun.activity.WebActivity;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

/**
 * 我的钱包
 */
@NBSInstrumented
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.ibtn_left)
    RelativeLayout ibtnLeft;
    @BindView(R.id.tv_all_count)
    TextView tvAllCount;
    @BindView(R.id.tv_zxdk_count)
    TextView tvZxdkCount;
    @BindView(R.id.tv_jcdk_count)
    TextView tvJcdkCount;

    @Override
    protected void initPresenter() {

    }

    /**
     * The values are stored as given; a null argument leaves that extra null and its text view
     * empty.
     */
    public static Intent newIntent(Context context, String all, String zxdk, String jccx){
        Intent intent = new Intent();
        intent.setClass(context,MyWalletActivity.class);
        intent.putExtra("yuer",all);
        intent.putExtra("zxyuer",zxdk);
        intent.putExtra("jcyuer",jccx);
        return intent;
    }

    @Override
    protected void initViews() {
        // Reads the strings stored by newIntent; a launch without them shows empty text.
        tvAllCount.setText(getIntent().getStringExtra("yuer"));
        tvZxdkCount.setText(getIntent().getStringExtra("zxyuer"));
        tvJcdkCount.setText(getIntent().getStringExtra("jcyuer"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public String getPageName() {
        return "page_my_wallet";
    }

    @OnClick({R.id.ibtn_left, R.id.tv_get_more_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_get_more_info:
                // The address is fixed and does not depend on the city or on the balances shown.
                startActivity(WebActivity.createIntentForUrl(this,  "http://h5.m.portal.example/daikuan/"));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported before normal handling by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart to time it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The begin and end hooks bracket super.onResume to time it.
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
        // The stop is recorded before the superclass call, with no end hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
