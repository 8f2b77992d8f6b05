/*
 * Hosts a three-step phone change flow in one fragment container. The current step arrives as
 * PhoneStepEvent messages in onEvent. updateStepUi then highlights that step's pair of labels, and
 * showStepFragment swaps in the step's fragment and records the step. Pressing back on step 2, the
 * last, posts a CouponClaimEvent and closes the screen. The toolbar back button hides the keyboard
 * and closes.
 */
package com.selsavex.zixun.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.user.event.CouponClaimEvent;
import com.selsavex.zixun.ui.user.event.PhoneStepEvent;
import com.selsavex.zixun.util.KeyboardUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class PhoneChangeActivity extends BaseActivity {


    @BindView(R.id.tv_setp1)
    TextView tvStep1;
    @BindView(R.id.tv_sep1_txt)
    TextView tvStep1Txt;
    @BindView(R.id.tv_setp2)
    TextView tvStep2;
    @BindView(R.id.tv_sep2_txt)
    TextView tvStep2Txt;
    @BindView(R.id.tv_setp3)
    TextView tvStep3;
    @BindView(R.id.tv_sep3_txt)
    TextView tvStep3Txt;
    /**
     * Index of the shown step, 0 to 2. It is set only in showStepFragment and read by onKeyDown.
     */
    int step;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_change;
    }

    @Override
    protected void initViews() {
        // Adds a first-step fragment to the container; later steps replace whatever is in it.
        showFirstStep();
    }

    @Override
    protected void initData() {
        // Selects step 0, which also replaces the container's fragment with a fresh first-step
        // fragment.
        updateStepUi(0, "");
    }

    @OnClick(R.id.ibtn_back)
    public void onViewClicked() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * 显示第一步界面
     */
    private void showFirstStep() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.frag_ly, PhoneChangeStep1Fragment.newInstance());
        ft.commit();
    }

    /**
     * A step outside 0 to 2 still updates step but commits an empty transaction, so the current
     * fragment stays.
     */
    private void showStepFragment(int step, String msg) {
        this.step = step;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (step) {
            case 0:
                ft.replace(R.id.frag_ly, PhoneChangeStep1Fragment.newInstance());
                break;
            case 1:
                ft.replace(R.id.frag_ly, PhoneChangeStep2Fragment.newInstance());
                break;
            case 2:
                // Only the last step receives the event's message.
                ft.replace(R.id.frag_ly, PhoneChangeStep3Fragment.newInstance(msg));
                break;
        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the last step, back tells listeners to claim the coupon and closes the screen; on
            // other steps, the normal back handling runs.
            if (step == 2) {
                EventBus.getInstance().post(new CouponClaimEvent());
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onEvent(Object event) {
        super.onEvent(event);
        // Events of other types are handled only by the superclass.
        if (event instanceof PhoneStepEvent) {
            PhoneStepEvent stepEvent = (PhoneStepEvent) event;
            updateStepUi(stepEvent.getStep(), stepEvent.getMessage());
        }
    }

    private void resetStepSelection() {
        tvStep1.setSelected(false);
        tvStep2.setSelected(false);
        tvStep3.setSelected(false);
        tvStep1Txt.setSelected(false);
        tvStep2Txt.setSelected(false);
        tvStep3Txt.setSelected(false);
    }

    /**
     * Clears all six labels first so that only the chosen step's pair ends up selected; an unknown
     * step leaves none selected.
     */
    private void updateStepUi(int step, String msg) {
        resetStepSelection();
        switch(step){
            case 0:
                tvStep1.setSelected(true);
                tvStep1Txt.setSelected(true);
                break;
            case 1:
                tvStep2.setSelected(true);
                tvStep2Txt.setSelected(true);
                break;
            case 2:
                tvStep3.setSelected(true);
                tvStep3Txt.setSelected(true);
        }
        showStepFragment(step, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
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
