/*
 * Hosts one label-choosing fragment, for either decoration stage or decoration style, and returns
 * the picked labels to the caller. newIntent packs an int type and any current labels as one
 * space-separated string. initViews reads them back, sets the title and prompts, and adds the
 * matching fragment. The fragment reports the first pick through onFirstSelected, which enables
 * the bottom button. That button's complete hands the fragment's labels back as the "label" result
 * extra.
 */
package com.selsavex.zixun.ui.userpreference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.userpreference.fragment.BasePreferChoosingFragment;
import com.selsavex.zixun.ui.userpreference.fragment.DecorationStageFragment;
import com.selsavex.zixun.ui.userpreference.fragment.DecorationStyleFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.Arrays;

@NBSInstrumented
public class PreferAndStageActivity extends BaseActivity implements BasePreferChoosingFragment.OnPreferItemSelectListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.text_view1)
    TextView mPromptTv1;
    @BindView(R.id.text_view2)
    TextView mPromptTv2;
    @BindView(R.id.bottom_btn)
    Button mBottomBtn;

    private BasePreferChoosingFragment choosingFragment;
    /**
     * Read from extra_label: 0 picks the decoration stage chooser, 1 the decoration style chooser.
     */
    private int labelType;

    /**
     * values is optional; when it is null or empty, extra_label_name is left out and initViews
     * starts with an empty list.
     */
    public static Intent newIntent(Context context, int style, String values) {
        Intent intent = new Intent(context, PreferAndStageActivity.class);
        intent.putExtra("extra_label", style);
        if (!TextUtils.isEmpty(values)) {
            intent.putExtra("extra_label_name", values);
        }
        return intent;
    }

    @OnClick(R.id.bottom_btn)
    void complete() {
        // A non-empty label string becomes a RESULT_OK result. Otherwise the activity finishes
        // with no result set, which Android reports to the caller as RESULT_CANCELED.
        if (!TextUtils.isEmpty(choosingFragment.getSelectedLabels())) {
            setResult(RESULT_OK, new Intent().putExtra("label", choosingFragment.getSelectedLabels()));
        }
        finish();
    }

    /**
     * Tapping the click container leaves without setting any result.
     */
    @OnClick(R.id.click_container)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prefer_and_stage;
    }

    @Override
    protected void initViews() {
        // Defaults to 0, so an intent without the extra opens the stage chooser.
        labelType = getIntent().getIntExtra("extra_label", 0);
        String values = getIntent().getStringExtra("extra_label_name");
        ArrayList<String> valuesList = new ArrayList<>();
        if (!TextUtils.isEmpty(values)) {
            // Splits on single spaces, so "A B" gives ["A", "B"]; two spaces in a row would give
            // an empty entry between them.
            valuesList.addAll(Arrays.asList(values.split(" ")));
        }
        if (labelType == 0) { //装修阶段
            mTitleTv.setText(R.string.decoration_stage);
            mPromptTv1.setText("请及时更新您家的装修阶段");
            mPromptTv2.setText("以便我们更好的为您推荐装修内容");
            choosingFragment = DecorationStageFragment.newInstance(valuesList);
        } else if (labelType == 1) { //装修风格
            mTitleTv.setText(R.string.style_preference);
            mPromptTv1.setText("告诉我们您喜欢的装修风格");
            mPromptTv2.setText("我们将给您更多喜欢的装修案例和灵感");
            choosingFragment = DecorationStyleFragment.newInstance(valuesList);
        }
        // The fragment is added without a back-stack entry, so pressing back closes the activity
        // rather than removing the fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout1, choosingFragment)
                .commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onFirstSelected() {
        // The null check covers a call that arrives after the bindings have been cleared.
        if (mBottomBtn != null) {
            mBottomBtn.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the traced span includes the superclass's
        // creation work; the end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded, then handled as usual.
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
        // Start and stop are reported to the state monitor before the superclass handles them.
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
