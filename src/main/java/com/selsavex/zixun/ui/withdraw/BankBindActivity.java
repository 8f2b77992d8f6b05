/*
 * Collects the account holder's name, card number, bank name and branch name and hands them to
 * BankBindPresenter to bind a card. When the card number field loses focus, the presenter is asked
 * for the bank name, and its answer comes back through setBankName into the bank name field. Every
 * text change in the four fields reruns updateBindButtonState, and clickBind repeats the same
 * completeness check before it calls bindBankCard. The lifecycle overrides wrap each super call in
 * NBS instrumentation calls.
 */
package com.selsavex.zixun.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.source.withdraw.BankBindSourceProvider;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class BankBindActivity extends BaseActivity<BankBindPresenter> implements BankBindContract.BankBindView {

    @BindView(R.id.et_user_name)
    EditText mEtUserName;

    @BindView(R.id.et_bank_card_number)
    EditText mEtBankCardNumber;

    @BindView(R.id.et_bank_name)
    EditText mEtBankName;

    @BindView(R.id.et_branch_bank_name)
    EditText mEtBranchBankName;

    /**
     * Kept as a plain View because only its enabled state is changed, by updateBindButtonState.
     */
    @BindView(R.id.tv_bind)
    View mBindBtn;

    public static Intent newIntent(Context context) {
        return new Intent(context, BankBindActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_bind;
    }

    @Override
    protected void initListeners() {
        // The lookup runs only when focus leaves a non-empty field, and it sends the trimmed text.
        // Its result arrives later through setBankName.
        mEtBankCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Look up the bank name once the card number field loses focus
                if(!hasFocus && !TextUtils.isEmpty(mEtBankCardNumber.getText())){
                    mPresenter.queryBankName(mEtBankCardNumber.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is built here, so mPresenter is null until initData runs; the focus
        // listener only reads it later, when a callback fires.
        mPresenter = new BankBindPresenter(BankBindSourceProvider.getInstance(), this);
        mPresenter.start();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void setBankName(String bankName) {
        // setText fires the watcher bound to et_bank_name, so the bind button state is recomputed
        // after each lookup result.
        mEtBankName.setText(bankName);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @OnClick(R.id.layout_toolbar_back)
    public void clickToolbarBack() {
        finish();
    }

    /**
     * One handler serves all four fields, so a change in any one of them re-evaluates the whole
     * form.
     */
    @OnTextChanged({R.id.et_user_name, R.id.et_bank_card_number, R.id.et_bank_name, R.id.et_branch_bank_name})
    public void onInputTextChanged(Editable editable) {
        updateBindButtonState();
    }

    @OnClick(R.id.tv_bind)
    public void clickBind() {
        // Each value defaults to "" and is trimmed, so a field holding only spaces counts as
        // empty: "  " becomes "" and fails the check below.
        String userName = "";
        String bankNumber = "";
        String bankName = "";
        String branchBankName = "";
        if (!TextUtils.isEmpty(mEtUserName.getText())) {
            userName = mEtUserName.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(mEtBankCardNumber.getText())) {
            bankNumber = mEtBankCardNumber.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(mEtBankName.getText())) {
            bankName = mEtBankName.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(mEtBranchBankName.getText())) {
            branchBankName = mEtBranchBankName.getText().toString().trim();
        }
        // If any field is blank, a toast says the card information is incomplete and nothing is
        // sent to the presenter.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(bankNumber)
                || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(branchBankName)) {
            ToastUtils.show("银行卡信息不全，请核对");
            return;
        }
        mPresenter.bindBankCard(userName, bankNumber, bankName, branchBankName);
    }

    /**
     * Applies the same four-field test as clickBind. The button is enabled only when all four
     * trimmed values are non-empty, so a single blank field disables it.
     */
    private void updateBindButtonState() {
        String userName = "";
        String bankNumber = "";
        String bankName = "";
        String branchBankName = "";
        if (!TextUtils.isEmpty(mEtUserName.getText())) {
            userName = mEtUserName.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(mEtBankCardNumber.getText())) {
            bankNumber = mEtBankCardNumber.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(mEtBankName.getText())) {
            bankName = mEtBankName.getText().toString().trim();
        }
        if (!TextUtils.isEmpty(mEtBranchBankName.getText())) {
            branchBankName = mEtBranchBankName.getText().toString().trim();
        }
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(bankNumber)
                || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(branchBankName)) {
            mBindBtn.setEnabled(false);
            return;
        }
        mBindBtn.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that layout inflation and binding fall inside
        // the traced span, and the end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then defers to the normal key handling, so the return value is
        // unchanged.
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
