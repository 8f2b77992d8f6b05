/*
 * Shows one bound bank card (logo, name and display number) that arrives in the launching Intent,
 * and lets the user unbind it through BankUnbindPresenter. newIntent stores the BankEntity under a
 * private extra key, and initData reads it back, fills the views and passes the same entity to the
 * presenter. The presenter reports back through showToast, showSuccessToast and onUnbindSuccess;
 * the last one closes the screen. The lifecycle overrides wrap the super calls in NBS
 * instrumentation.
 */
package com.selsavex.zixun.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.bank.BankEntity;
import com.selsavex.zixun.source.withdraw.BankUnbindSourceProvider;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class BankUnbindActivity extends BaseActivity<BankUnbindPresenter> implements BankUnbindContract.BankUnbindView {

    /**
     * The key is private, so within this code newIntent is the way to supply the card.
     */
    private static final String INTENT_BANK_ENTITY = "intent.extra.BANK_ENTITY";

    @BindView(R.id.iv_bank_icon)
    JiaSimpleDraweeView mIvBankIcon;

    @BindView(R.id.iv_bank_name)
    TextView mTvName;

    @BindView(R.id.iv_bank_card_number)
    TextView mTvCardNumber;

    private BankEntity bankEntity;

    public static Intent newIntent(Context context, BankEntity bankEntity) {
        Intent intent = new Intent(context, BankUnbindActivity.class);
        // Read back in initData with getSerializableExtra under the same key.
        intent.putExtra(INTENT_BANK_ENTITY, bankEntity);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_unbind;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // The value is null when the Intent has no such extra. The views then keep their layout
        // contents, but the presenter is still created and given the null.
        bankEntity = (BankEntity) getIntent().getSerializableExtra(INTENT_BANK_ENTITY);
        if(bankEntity!=null) {
            mIvBankIcon.setImageUrl(bankEntity.getLogo());
            // Appends the savings-card suffix to the bank name, so a name X shows as X储蓄卡.
            mTvName.setText(bankEntity.getName() + "储蓄卡");
            mTvCardNumber.setText(bankEntity.getCardShowNumber());
        }
        mPresenter = new BankUnbindPresenter(BankUnbindSourceProvider.getInstance(), this);
        // Must run before any unbind click, because clickUnbind only calls unbindBankCard and
        // relies on the presenter already holding the entity. Unlike the other screens, start() is
        // not called here.
        mPresenter.setBankEntity(bankEntity);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onUnbindSuccess() {
        // Closing the screen on success is the only way this screen reacts to a finished unbind.
        finish();
    }

    @Override
    public void showSuccessToast(String message) {
        // Unlike showToast, this shows the message with a success icon.
        ToastUtils.showWithIcon(message, getResources().getDrawable(R.drawable.ic_send_sucess));
    }

    @OnClick(R.id.layout_toolbar_back)
    public void clickToolbarBack() {
        finish();
    }

    @OnClick(R.id.tv_unbind)
    public void clickUnbind() {
        // The presenter acts on the entity given to it in initData.
        mPresenter.unbindBankCard();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
