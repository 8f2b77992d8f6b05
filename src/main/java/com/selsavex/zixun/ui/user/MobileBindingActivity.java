/*
 * Lets the user bind a mobile number to the account. The phone and code fields each have a
 * FieldValidator, and a shared observer enables the bind button only when both pass. Tapping send
 * checks the phone and asks the presenter to send a code. A reply that demands a captcha opens
 * CaptchaDialog, and the submitted answer goes back to the server through getSendCodeParams on the
 * next send. A successful send starts a 60-second countdown on the send button. Tapping bind sends
 * getBindParams, and the merge status in the reply decides whether the screen closes, offers
 * account selection or re-enables the button.
 */
package com.selsavex.zixun.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.account.MergeAccountEntity;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.dialog.login.CaptchaDialog;
import com.selsavex.zixun.ui.user.contract.MobileBindingContract;
import com.selsavex.zixun.ui.user.event.CouponClaimEvent;
import com.selsavex.zixun.ui.user.presenter.MobileBindingPresenter;
import com.selsavex.zixun.util.ConfirmDialog;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.validation.FieldRule;
import com.selsavex.zixun.util.validation.FieldValidator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

@NBSInstrumented
public class MobileBindingActivity extends BaseActivity<MobileBindingPresenter> implements
        MobileBindingContract.MobileBindingView {

    /**
     * Builds an explicit intent for this screen; the caller starts it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MobileBindingActivity.class);
    }

    @BindView(R.id.edit_text1)
    EditText mPhoneEt;
    @BindView(R.id.edit_text2)
    EditText mCaptchaEt;
    @BindView(R.id.text_view)
    TextView mSendBtn;
    @BindView(R.id.bottom_btn)
    TextView mBindBtn;

    /**
     * Both validators are created in initViews, and the click handlers and params methods read
     * them, so they depend on initViews having run.
     */
    private FieldValidator phoneValidator;
    private FieldValidator captchaValidator;

    /**
     * captchaId comes from a send-code reply that demands a captcha, and captchaCode from the
     * dialog's submit. Each is added to the send-code params only when non-empty, and both are
     * cleared after a successful send.
     */
    private String captchaId;
    private String captchaCode;

    /**
     * A new timer is created by every successful send; it is cancelled and dropped in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept so that a refreshed captcha updates the dialog already open instead of opening another
     * one; it is set back to null on submit.
     */
    private CaptchaDialog captchaDialog;
    /**
     * Counts captcha fetches, both refresh clicks and automatic retries; a failed fetch retries
     * only while the count is below 3.
     */
    private int captchaRetryCount = 0;

    /**
     * Disables send before the request so repeated taps cannot fire a second send. Every failure
     * path in sendVerifyCode re-enables it, and on success the countdown takes it over.
     */
    @OnClick(R.id.text_view)
    void sendCaptcha() {
        if (phoneValidator.isValid()) {
            mSendBtn.setEnabled(false);
            sendVerifyCode();
        } else {
            showToast("请填写正确手机号");
        }
    }

    /**
     * Shows the toast at the top, pushed down by 44dp plus 49dp, 93dp in all.
     */
    private void showToast(String str) {
        ToastUtils.show(str, Gravity.TOP, 0, ScreenUtils.dp(44.0F) +
                ScreenUtils.dp(49.0F));
    }

    /**
     * Makes bind unclickable while the request runs. It becomes clickable again on a failed
     * result, on a transport error, or when the user cancels the status-3 dialog.
     */
    @OnClick(R.id.bottom_btn)
    void bind() {
        showProgress();
        mBindBtn.setClickable(false);
        KeyboardUtils.hideKeyboard(this);
        mPresenter.bindAccount(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object data) {
                onMergeResult((MergeAccountEntity) data);
            }

            @Override
            public void onRemoteResultFail(Object error) {
                onBindError((java.lang.Error) error);
            }


            // Calls onFinish directly to stop any running countdown: onFinish cancels the timer
            // and restores the send button's label, colour and enabled state.
            public void onMergeResult(MergeAccountEntity data) {
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                }
                if (data.isSuccess()) {
                    // Status 1 posts a CouponClaimEvent on the app event bus for other screens,
                    // then closes this one.
                    if (data.getMergeStatus() == 1) {
                        ToastUtils.show("绑定成功，前往领取示例币");
                        EventBus.getInstance().post(new CouponClaimEvent());
                        finish();
                    } else if (data.getMergeStatus() == 3) {
                        ConfirmDialog.show(getContext(), "温馨提示",
                                "检测到您的手机号已绑定其他账户，确认要重新选择账号进行绑定？",
                                "立即前往", "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        ConfirmDialog.getInstance().dismiss();
                                        startActivity(AccountSelectionActivity.createIntent
                                                (getContext(), data, phoneValidator.getText()
                                                        .toString()));
                                        MobileBindingActivity.this.finish();
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        ConfirmDialog.getInstance().dismiss();
                                        if (mBindBtn != null) {
                                            mBindBtn.setClickable(true);
                                        }
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                }, false);
                        ConfirmDialog.getInstance().getConfirmButton().setTextColor(ContextCompat
                                .getColor(getContext(), R.color.color_fe2b2b));
                    }
                } else {
                    // A failed result re-enables bind and shows the server message only if it is
                    // non-empty.
                    if (mBindBtn != null) {
                        mBindBtn.setClickable(true);
                    }
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        showToast(data.getMessage());
                    }
                }
            }

            public void onBindError(java.lang.Error data) {
                if (mBindBtn != null) {
                    mBindBtn.setClickable(true);
                }
            }

        });
    }

    /**
     * Both validators share one prompt resource and one observer, so an edit to either field
     * re-evaluates whether bind is enabled.
     */
    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.mobile_verification));
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                KeyboardUtils.hideKeyboard(MobileBindingActivity.this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.phoneValidator = new FieldValidator(mPhoneEt);
        this.phoneValidator.addRule(new FieldRule(R.string.mobile_incorrect_prompt) {
            @Override
            protected boolean validate(CharSequence value) {
                // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
                // digits. For example, 13812345678 passes, while 12812345678 and 1381234567 fail.
                return value != null && value.toString().matches("^1([37584])\\d{9}$");
            }
        });
        this.phoneValidator.addObserver(validationObserver);

        this.captchaValidator = new FieldValidator(mCaptchaEt);
        this.captchaValidator.addRule(new FieldRule(R.string.mobile_incorrect_prompt) {
            @Override
            protected boolean validate(CharSequence value) {
                // Accepts 4 to 6 digits only. For example, 1234 and 123456 pass, while 123 and
                // 12a4 fail.
                return value != null && value.toString().matches("^[0-9]{4,6}$");
            }
        });
        this.captchaValidator.addObserver(validationObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_binding;
    }

    @Override
    protected void initData() {
        // The button handlers and the send, bind and captcha requests all go through mPresenter,
        // so it must be set here before they run.
        mPresenter = new MobileBindingPresenter(this);
    }

    /**
     * Built as a field initialiser, so it already exists when initViews registers it with both
     * validators.
     */
    private final Observer validationObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            mBindBtn.setEnabled(phoneValidator.isValid() && captchaValidator.isValid());
        }
    };

    /**
     * Cancels the countdown so that its ticks stop updating the send button after the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Called by the send button and by the captcha dialog's submit. The presenter builds the
     * request from getSendCodeParams, so captchaId and captchaCode must already be set.
     */
    private void sendVerifyCode() {
        showProgress();
        mPresenter.sendCode(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object data) {
                onVerifyCodeResult((VerifyCodeEntity) data);
            }

            @Override
            public void onRemoteResultFail(Object error) {
                onVerifyCodeError((java.lang.Error) error);
            }

            public void onVerifyCodeResult(VerifyCodeEntity data) {
                // On success, the captcha pair is cleared so that the next send does not carry the
                // old answer, and the countdown starts.
                if (data.isSuccess()) {
                    captchaId = "";
                    captchaCode = "";
                    startCountDown();
                } else if (data.getStatusCode() == 700
                        || data.getStatusCode() == 701
                        || data.getStatusCode() == 702
                        || data.getStatusCode() == 703) {
                    // These four status codes lead to the captcha branch. With a full challenge
                    // (image and id), the id is kept and the dialog is shown, and send stays
                    // disabled until an answer is submitted. Without one, send is re-enabled and
                    // the message is shown.
                    if (data.getCaptchaResult() != null
                            && !TextUtils.isEmpty(data.getCaptchaResult().getCaptcha())
                            && !TextUtils.isEmpty(data.getCaptchaResult().getCaptchaId())) {
                        captchaId = data.getCaptchaResult().getCaptchaId();
                        showCaptchaDialog(data.getCaptchaResult().getCaptcha(), data.getMessage());
                    } else {
                        if (mSendBtn != null) {
                            mSendBtn.setEnabled(true);
                        }
                        showToast(data.getMessage());
                    }
                } else {
                    // Any other failure re-enables send and shows a toast only if the message is
                    // non-empty.
                    if (mSendBtn != null) {
                        mSendBtn.setEnabled(true);
                    }
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        showToast(data.getMessage());
                    }
                }
            }

            // A transport error re-enables send without showing any message.
            public void onVerifyCodeError(java.lang.Error error) {
                if (mSendBtn != null) {
                    mSendBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Always puts in the phone; captcha_id and captcha are added only when non-empty. A first send
     * carries only mobile, while a resend after a captcha submit carries all three keys.
     */
    @Override
    public HashMap getSendCodeParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", phoneValidator.getText().toString());
        if (!TextUtils.isEmpty(captchaId)) {
            hashMap.put("captcha_id", captchaId);
        }
        if (!TextUtils.isEmpty(captchaCode)) {
            hashMap.put("captcha", captchaCode);
        }
        return hashMap;
    }

    /**
     * Reads the current field text without validating it here; the observer enables bind only when
     * both validators pass.
     */
    @Override
    public HashMap getBindParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", phoneValidator.getText().toString());
        hashMap.put("code", captchaValidator.getText().toString());
        return hashMap;
    }

    /**
     * Disables send and counts down 60 seconds in 1-second ticks, showing the whole seconds left
     * in grey. For example, 59999 ms left shows 59.
     */
    private void startCountDown() {
        mSendBtn.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millsUntilFinish) {
                mSendBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                mSendBtn.setText(String.format("%1$ss后重新获取",
                        millsUntilFinish / 1000));
            }

            @Override
            public void onFinish() {
                // Cancelling here also stops the timer when onMergeResult calls onFinish early.
                cancel();
                mSendBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2676cf));
                mSendBtn.setText(getString(R.string.send_again));
                mSendBtn.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    /**
     * Raises the retry count before each request, so a refresh click counts toward the retry limit
     * as well.
     */
    private void fetchCaptcha() {
        captchaRetryCount++;
        mPresenter.fetchCaptcha(new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object data) {
                onCaptchaResult((VerifyCodeEntity) data);
            }

            @Override
            public void onRemoteResultFail(Object error) {
                onCaptchaError((java.lang.Error) error);
            }

            // Only a reply with a non-empty image updates the dialog; otherwise nothing changes.
            public void onCaptchaResult(VerifyCodeEntity data) {
                if (data.getCaptchaResult() != null
                        && !TextUtils.isEmpty(data.getCaptchaResult().getCaptcha())) {
                    showCaptchaDialog(data.getCaptchaResult().getCaptcha(), data.getMessage());
                }
            }

            // Retries until the count reaches 3. For example, starting from a count of 0, a fetch
            // that keeps failing runs three times in all.
            public void onCaptchaError(java.lang.Error error) {
                if (captchaRetryCount >= 3) {
                    return;
                }
                fetchCaptcha();
            }
        });
    }

    /**
     * Creates the dialog once and reuses it. If it is already showing, only the image and text are
     * swapped, as on refresh; otherwise it is shown. Submit stores the answer, closes and forgets
     * the dialog, then resends the code, which then carries captchaId and captchaCode.
     */
    public void showCaptchaDialog(String captcha, String content) {
        if (captchaDialog == null) {
            captchaDialog = CaptchaDialog.newInstance(captcha, content);
            captchaDialog.setListener(new CaptchaDialog.CaptchaListener() {
                @Override
                public void onSubmitClick(String captcha) {
                    captchaCode = captcha;
                    captchaDialog.dismissSafely();
                    captchaDialog = null;
                    sendVerifyCode();
                }

                @Override
                public void onRefreshClick() {
                    fetchCaptcha();
                }
            });
        }
        if (captchaDialog.isDialogShowing()) {
            captchaDialog.setCaptchaBitmap(captcha);
            captchaDialog.setContent(content);
        } else {
            showDialog(captchaDialog);
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass calls in instrumentation
     * hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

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
