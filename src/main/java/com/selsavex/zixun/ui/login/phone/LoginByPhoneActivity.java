/*
 * Runs a login with a phone number and a verification code through QuickLoginPresenter, which
 * reads its request parameters back from this activity through getVerifyCodeParams and
 * getLoginParams. Asking for a code checks the number first and turns the button off while the
 * request runs; on success a 60-second countdown keeps it off until the end. Logging in checks the
 * number and the code, stores the login with UserInfoStore and finishes with RESULT_OK, and a
 * LoginEvent from the account screen ends the screen in the same way. Failure messages from the
 * server appear in the prompt line.
 */
package com.selsavex.zixun.ui.login.phone;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.login.account.LoginByAccountActivity;
import com.selsavex.zixun.ui.login.quick.QuickLoginContract;
import com.selsavex.zixun.ui.login.quick.QuickLoginPresenter;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.utils.UserInfoStore;
import com.qjzx.o2o.R;

import java.util.HashMap;

/**
 * Login with a phone number and the code the server sends to it; a number that has no account
 * yet gets one. It ends with RESULT_OK once the user is logged in, here or on the account login
 * screen it leads to.
 */
public class LoginByPhoneActivity extends BaseActivity<QuickLoginPresenter> implements QuickLoginContract.View2 {

    private EditText etMobile;
    private EditText etVerifyCode;
    private TextView tvGetCode;
    private TextView tvPrompt;
    private Button btnLogin;
    /**
     * Kept so onDestroy can cancel it; otherwise its ticks would go on changing views after the
     * screen is gone.
     */
    private CountDownTimer countDownTimer;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginByPhoneActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    protected void initViews() {
        etMobile = (EditText) findViewById(R.id.login_phone);
        etVerifyCode = (EditText) findViewById(R.id.login_code);
        tvGetCode = (TextView) findViewById(R.id.login_get_code);
        tvPrompt = (TextView) findViewById(R.id.login_prompt);
        btnLogin = (Button) findViewById(R.id.login_submit);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetCodeClick();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        findViewById(R.id.login_by_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginByAccountActivity.createIntent(LoginByPhoneActivity.this, false));
            }
        });
        findViewById(R.id.login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open over the screen
                // below.
                KeyboardUtils.hideKeyboard(LoginByPhoneActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Both presenter and mPresenter are set to the same instance.
        presenter = mPresenter = new QuickLoginPresenter(this);
    }

    private void onGetCodeClick() {
        // A bad number only sets the prompt and returns before the button is turned off, so it can
        // be tapped again at once.
        if (!JsonUtils.isMobile(etMobile.getText())) {
            tvPrompt.setText(R.string.input_corrected_mobile);
            return;
        }
        tvPrompt.setText("");
        // Turned off before the request so repeated taps cannot send more code requests while one
        // is still pending.
        tvGetCode.setEnabled(false);
        showProgress();
        presenter.requestVerifyCode(new RemoteDataSource.RemoteResultCallback<VerifyCodeEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(VerifyCodeEntity entity) {
                if (entity.isSuccess()) {
                    startCountDown();
                } else {
                    // 700-703: the server wants a pause before the next code, the button stays off.
                    int code = entity.getStatusCode();
                    if (code < 700 || code > 703) {
                        tvGetCode.setEnabled(true);
                    }
                    tvPrompt.setText(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // After a network failure the button comes back at once, without a countdown.
                tvGetCode.setEnabled(true);
            }
        });
    }

    private void onLoginClick() {
        // The number is checked before the code, and only the first check that fails sets its
        // message.
        if (!JsonUtils.isMobile(etMobile.getText())) {
            tvPrompt.setText(R.string.input_corrected_mobile);
        } else if (!JsonUtils.isCaptcha(etVerifyCode.getText())) {
            tvPrompt.setText(R.string.wrong_captcha);
        } else {
            tvPrompt.setText("");
            // Turned off while the login request is pending, and turned back on along every
            // failure path below.
            btnLogin.setEnabled(false);
            showProgress();
            presenter.requestLogin(new RemoteDataSource.RemoteResultCallback<LoginEntity, Error>() {
                @Override
                public void onRemoteResultSuccess(LoginEntity entity) {
                    if (entity.isSuccess()) {
                        KeyboardUtils.hideKeyboard(LoginByPhoneActivity.this);
                        // The login is stored before the result is set and the screen finishes, so
                        // the screen that comes back finds the stored login.
                        UserInfoStore.saveLogin(entity);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        btnLogin.setEnabled(true);
                        tvPrompt.setText(entity.getMessage());
                    }
                }

                @Override
                public void onRemoteResultFail(Error error) {
                    btnLogin.setEnabled(true);
                }
            });
        }
    }

    private void startCountDown() {
        // The button is already off from onGetCodeClick; it stays off through all 60 seconds.
        tvGetCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setTextColor(ContextCompat.getColor(LoginByPhoneActivity.this, R.color.color_999999));
                // Integer division drops the fraction, so 59,400 ms left shows as 59.
                tvGetCode.setText(String.format("%1$ss后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Back to the active colour and the send-again text, and the button is on again.
                tvGetCode.setTextColor(ContextCompat.getColor(LoginByPhoneActivity.this, R.color.color_2676cf));
                tvGetCode.setText(R.string.send_again);
                tvGetCode.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * A login made on the account screen ends this one too.
     */
    @Override
    protected void onEvent(Object event) {
        // isFinishing keeps a screen that is already closing, for example after its own successful
        // login, from setting its result and finishing a second time.
        if (event instanceof LoginEvent && ((LoginEvent) event).isLogin() && !isFinishing()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any ticks still due.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public String getPageName() {
        return "page_phone_login";
    }

    @Override
    public HashMap getVerifyCodeParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The number is sent exactly as typed, without trimming.
        params.put("mobile", etMobile.getText().toString());
        return params;
    }

    @Override
    public HashMap getLoginParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The same fixed td_type value is sent with every login.
        params.put("td_type", "ZXTT");
        params.put("mobile", etMobile.getText().toString());
        params.put("verification_code", etVerifyCode.getText().toString());
        return params;
    }
}
