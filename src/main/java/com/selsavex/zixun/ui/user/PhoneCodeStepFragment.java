/*
 * Shared base of the two code steps: subclasses choose which phone getMobile returns and what
 * submit sends, while this class owns the layout, the presenter and the resend countdown. Both
 * buttons check getMobile with JsonUtils.isMobile first, and the submit button also checks the
 * typed code with isCaptcha before handing both to the subclass. Sending disables the button until
 * the countdown ends or the request fails.
 */
package com.selsavex.zixun.ui.user;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.base.BaseView;
import com.selsavex.zixun.ui.user.presenter.PhoneChangePresenter;
import com.selsavex.zixun.util.JsonUtils;
import com.qjzx.o2o.R;

/**
 * A step of the phone change that sends an SMS code to a phone and goes on with the typed code.
 */
abstract class PhoneCodeStepFragment extends BaseFragment<PhoneChangePresenter> implements BaseView {

    protected TextView tipText;
    protected EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private CountDownTimer countDownTimer;

    /**
     * The phone the code goes to.
     */
    protected abstract String getMobile();

    /**
     * Called only with a phone and a code that passed both checks; each subclass starts its own
     * request.
     */
    protected abstract void submit(String mobile, String code);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_change_step;
    }

    @Override
    protected void initViews() {
        presenter = new PhoneChangePresenter(this);
        tipText = (TextView) findViewById(R.id.step_tip);
        phoneEdit = (EditText) findViewById(R.id.step_phone);
        codeEdit = (EditText) findViewById(R.id.step_code);
        getCodeButton = (TextView) findViewById(R.id.step_get_code);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.step_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString();
                // getMobile is read again at submit time, so in the second step the phone
                // submitted is whatever the field holds now, even if it was edited after the code
                // was sent.
                if (!JsonUtils.isMobile(getMobile())) {
                    ToastUtils.show(R.string.input_corrected_mobile);
                } else if (!JsonUtils.isCaptcha(code)) {
                    ToastUtils.show(R.string.wrong_captcha);
                } else {
                    submit(getMobile(), code);
                }
            }
        });
    }

    private void sendCode() {
        if (!JsonUtils.isMobile(getMobile())) {
            ToastUtils.show(R.string.input_corrected_mobile);
            return;
        }
        // Disabled before the request so that repeated taps cannot send several codes.
        getCodeButton.setEnabled(false);
        presenter.sendCode(getMobile(), new RemoteDataSource.RemoteResultCallback<VerifyCodeEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(VerifyCodeEntity entity) {
                if (entity.isSuccess()) {
                    startCountDown();
                } else {
                    // Status codes 700 to 703 keep the button disabled: 701 leaves it off, while
                    // 699 or 704 turns it back on so the user can try again.
                    getCodeButton.setEnabled(entity.getStatusCode() < 700 || entity.getStatusCode() > 703);
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                getCodeButton.setEnabled(true);
            }
        });
    }

    private void startCountDown() {
        // Sixty seconds, ticking each second; the label shows the whole seconds left, truncated,
        // so 59400 ms reads 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(String.format("%1$ss后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button, which has stayed disabled since
                // the send.
                getCodeButton.setText(R.string.send_again);
                getCodeButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null until the first successful send; cancelling it stops ticks from
        // touching the views of a destroyed fragment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
