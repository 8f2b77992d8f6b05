/*
 * Account-and-password login screen. Button clicks and text edits are forwarded to
 * LoginByAccountPresenter. The presenter calls back through the LoginView methods to enable the
 * login button, show the clear icons, toggle password masking, set the auto-login box, set a
 * success result and close the page. The launcher flag placed in the intent by createIntent is
 * read in initData and picks the toolbar label: skip when true, close when false. Login events
 * from the event stream are handed to the presenter. The lifecycle overrides wrap each super call
 * with NBS tracing calls.
 */
package com.selsavex.zixun.ui.login.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.source.account.repository.AccountRepository;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.util.KeyboardUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

@NBSInstrumented
public class LoginByAccountActivity extends BaseActivity<LoginByAccountPresenter>
        implements LoginByAccountContract.LoginView {
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.iv_clear_account)
    ImageView mIvClearAccount;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_clear_pwd)
    ImageView mIvClearPwd;
    @BindView(R.id.iv_pwd_show_hide)
    ImageView mIvPwdShowHide;
    @BindView(R.id.cb_auto_login)
    CheckBox mCbAutoLogin;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_toolbar_skip)
    TextView mTvToolbarSkip;

    /**
     * Stores the launcher flag under the same key initData reads back. When the context is an
     * Activity, the popup enter and exit animations are also set on that Activity. Any other
     * context gets the intent with no animation change.
     */
    public static Intent createIntent(Context context, boolean isFromLauncher) {
        Intent intent = new Intent(context, LoginByAccountActivity.class);
        intent.putExtra("intent.extra.IS_FROM_LAUNCH", isFromLauncher);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.popup_enter, R.anim.popup_out);
        }

        return intent;
    }

    /**
     * Setting empty text fires the account TextWatcher, so the presenter sees the empty value and
     * can hide the clear icon or disable login.
     */
    @OnClick(R.id.iv_clear_account)
    public void clickClearAccount() {
        mEtAccount.setText("");
    }

    /**
     * As with the account field, clearing goes through the password TextWatcher, so the presenter
     * learns of the empty password.
     */
    @OnClick(R.id.iv_clear_pwd)
    public void clickClearPwd() {
        mEtPwd.setText("");
    }

    /**
     * The presenter picks the new state and answers through setPasswordVisible, so this view holds
     * no visibility flag of its own.
     */
    @OnClick(R.id.iv_pwd_show_hide)
    public void clickPwdShowHide() {
        mPresenter.togglePasswordVisibility();
    }

    @OnClick(R.id.tv_forget_pwd)
    public void clickForgetPwd() {
        mPresenter.forgetPassword();
    }

    /**
     * The auto-login box is read only at the moment of the click, and its state is passed to the
     * presenter as an argument.
     */
    @OnClick(R.id.btn_login)
    public void clickLogin() {
        mTracker.trackEvent("login_login");
        mPresenter.login(mCbAutoLogin.isChecked());
    }

    @OnClick(R.id.tv_register)
    public void clickRegister() {
        mTracker.trackEvent("login_register");
        mPresenter.register();
    }

    /**
     * Only finishes this screen, returning to whatever launched it. No new activity is started.
     */
    @OnClick(R.id.tv_login_by_phone)
    public void clickByphone() {
        finish();
    }

    @OnClick(R.id.iv_login_by_qq)
    public void clickLoginByQQ() {
        mTracker.trackEvent("login_qq");
        mPresenter.loginByQQ();
    }

    @OnClick(R.id.iv_login_by_wechat)
    public void clickLoginByWeChat() {
        mTracker.trackEvent("login_wx");
        mPresenter.loginByWeChat();
    }

    @OnClick(R.id.tv_toolbar_skip)
    public void clickSkip() {
        mPresenter.skip();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_account;
    }

    @Override
    protected void initViews() {
        // Each edit passes the full current text to the presenter. The before and after callbacks
        // are left empty on purpose.
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mPresenter.onAccountChanged(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mPresenter.onPasswordChanged(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is built here from the repository singleton and this view. It must exist
        // before start() and before any click or text callback reaches it.
        mPresenter = new LoginByAccountPresenter(AccountRepository.getInstance(), this);

        // Defaults to false when the extra is absent, so an intent not built by createIntent gets
        // the close label.
        boolean finishOnLoginEvent = getIntent().getBooleanExtra("intent.extra.IS_FROM_LAUNCH", false);

        mPresenter.start();

        if (finishOnLoginEvent) {
            mTvToolbarSkip.setText(R.string.skip);
        } else {
            mTvToolbarSkip.setText(R.string.close);
        }
    }

    @Override
    protected void onEvent(Object event) {
        // Only LoginEvent instances reach the presenter; every other event is ignored.
        if (event instanceof LoginEvent) {
            mPresenter.handleLoginEvent();
        }
    }

    @Override
    public String getPageName() {
        return "page_account_login";
    }

    @Override
    public void setLoginButtonEnabled(boolean enabled) {
        mBtnLogin.setEnabled(enabled);
    }

    @Override
    public void setClearAccountVisible(boolean show) {
        mIvClearAccount.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setClearPwdVisible(boolean show) {
        mIvClearPwd.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * When show is true the text is drawn in plain form and the icon switches to the hide
     * drawable. The icon therefore shows what the next click will do, and the reverse holds when
     * show is false.
     */
    @Override
    public void setPasswordVisible(boolean show) {
        if (show) {
            mIvPwdShowHide.setBackgroundResource(R.drawable.login_pwd_hide);
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPwdShowHide.setBackgroundResource(R.drawable.login_pwd_show);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void setAutoLoginChecked(boolean checked) {
        mCbAutoLogin.setChecked(checked);
    }

    @Override
    public void closePage() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    /**
     * Only records RESULT_OK with extra_state 200. The caller receives it when the activity
     * finishes, for example through closePage.
     */
    @Override
    public void setLoginSuccessResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_state", 200);
        setResult(RESULT_OK, intent);
    }

    /**
     * Only results that have RESULT_OK together with request code 11101 are forwarded. Cancelled
     * results and other request codes stop after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 11101) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    /**
     * Tracing starts before super.onCreate, so the work done in the base class is inside the
     * traced span.
     */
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
        // The state monitor is told of the start before the base class runs, and the end marker
        // follows super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is notified before super.onStop, so the stop is recorded even if later code
        // in the base class throws.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
