/*
 * Shows a screen listing coin levels with a block of rule text beneath. initData creates the
 * presenter and starts a load, while initViews puts up the loading indicator and wires the retry
 * button. The presenter answers either with showNetworkError, which swaps the loading view for the
 * error view, or with showLevels, which adds one row view per level and joins the rules into one
 * text. The lifecycle overrides wrap each superclass call in tracing hooks.
 */
package com.selsavex.zixun.ui.coin.about_level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.zixun.model.coin.CoinAboutLevelItemEntity;
import com.selsavex.zixun.source.coin.level.CoinLevelRepository;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.List;

@NBSInstrumented
public class CoinAboutLevelActivity extends BaseActivity<CoinAboutLevelPresenter> implements CoinAboutLevelContract.CoinAboutLevelView {
    @BindView(R.id.loading_view)
    JiaLoadingView mLoadingView;
    @BindView(R.id.error_view)
    JiaNetWorkErrorView mNetWorkErrorView;
    @BindView(R.id.layout_level_parent)
    LinearLayout mLayoutLevelParent;
    @BindView(R.id.tv_rule)
    TextView mTvRule;

    /**
     * Builds an explicit intent for this screen; it needs no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CoinAboutLevelActivity.class);
    }

    @OnClick(R.id.layout_toolbar_back)
    public void clickToolbarBack() {
        finish();
    }

    @Override
    protected void initViews() {
        mLoadingView.setVisibility(View.VISIBLE);
        mNetWorkErrorView.setVisibility(View.GONE);
        // A retry restores the loading state before asking the presenter again, so the error view
        // is hidden while the new request runs.
        mNetWorkErrorView.setOnRefreshClickListener(new JiaNetWorkErrorView.OnRefreshClickListener() {
            @Override
            public void refreshClick() {
                mLoadingView.setVisibility(View.VISIBLE);
                mNetWorkErrorView.setVisibility(View.GONE);
                mPresenter.loadData();
            }
        });
    }

    @Override
    protected void initData() {
        // mPresenter is assigned here, so the retry listener and anything else that calls it need
        // initData to have run first.
        mPresenter = new CoinAboutLevelPresenter(CoinLevelRepository.getInstance(), this);
        mPresenter.loadData();
    }

    @Override
    public void showNetworkError() {
        mLoadingView.setVisibility(View.GONE);
        mNetWorkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLevels(List<CoinAboutLevelItemEntity> levelItemEntities, List<String> rules) {
        mLoadingView.setVisibility(View.GONE);
        // Each call appends rows to whatever mLayoutLevelParent already holds; earlier rows are
        // not removed, and a null or empty list adds none.
        if (levelItemEntities != null && levelItemEntities.size() > 0) {
            for (CoinAboutLevelItemEntity levelItemEntity : levelItemEntities) {
                CoinAboutLevelItemView levelItemView = new CoinAboutLevelItemView(getContext());
                // The entity's id fills the number column and its value fills the coin column.
                levelItemView.bindValues(levelItemEntity.getId(), levelItemEntity.getName(), levelItemEntity.getValue());
                mLayoutLevelParent.addView(levelItemView);
            }
        }
        // Every rule is followed by a newline, so rules "a" and "b" become "a\nb\n" with a
        // trailing break; with no rules the text view keeps its current text.
        if (rules != null && rules.size() > 0) {
            StringBuilder rule = new StringBuilder();
            for (String str : rules) {
                rule.append(str).append("\n");
            }
            mTvRule.setText(rule.toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_about_level;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so everything the superclass does during creation
        // falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to instrumentation first; the returned value is whatever the
        // superclass decides.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin hook precedes and the end hook follows super.onRestart, bracketing the restart
        // step; onResume uses the same pattern.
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
        // Only the stop is reported here; unlike the other lifecycle methods, no end hook follows
        // the super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
