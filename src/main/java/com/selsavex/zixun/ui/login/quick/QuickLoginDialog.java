/*
 * Bottom-sheet dialog for logging in with a mobile number and a verification code. All clicks pass
 * through one no-double-click listener. The handlers check the input with JsonUtils and then ask
 * QuickLoginPresenter to send the request. The presenter reads its parameters back through
 * getVerifyCodeParams and getLoginParams. Results arrive in anonymous callbacks that update the
 * prompt text, the enabled state of the button and get-code link, and a 60-second resend
 * countdown. On a successful login the entity is saved in UserInfoStore and the dialog closes.
 * Progress is shown through the host activity, which must be a BaseActivity.
 */
package com.selsavex.zixun.ui.login.quick;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.utils.UserInfoStore;
import com.selsavex.zixun.widget.jia.JiaBottomSheetDialog;
import com.selsavex.zixun.widget.listener.NoDoubleClickListener;
import com.qjzx.o2o.R;

import java.util.HashMap;

public class QuickLoginDialog extends AppCompatDialogFragment implements QuickLoginContract.View2 {

    private QuickLoginPresenter mPresenter;
    private EditText etMobile;
    private EditText etVerifyCode;
    private Button btnLogin;
    private TextView tvGetCode;
    private TextView tvPrompt;
    /**
     * Created each time a code request succeeds. It is cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;

    public static QuickLoginDialog newInstance() {
        QuickLoginDialog dialog = new QuickLoginDialog();

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final JiaBottomSheetDialog bottomSheetDialog = new JiaBottomSheetDialog(getContext(), R.style.BottomSheetDialogStyle);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_quick_login, null, false);
        // When the sheet is shown, its peek height is set to its measured height and it is
        // expanded. The whole form is then visible at once instead of starting half collapsed.
        bottomSheetDialog.setOnShowListener(dialog -> {
            final BottomSheetDialog bottomSheetDialog1 = (BottomSheetDialog) dialog;
            final View bottomSheet = bottomSheetDialog1.findViewById(R.id.design_bottom_sheet);
            final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(bottomSheet.getMeasuredHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        bottomSheetDialog.setContentView(contentView);
        // All four clickable views share clickListener, which dispatches on the view id.
        contentView.findViewById(R.id.close_icon).setOnClickListener(clickListener);
        etMobile = (EditText) contentView.findViewById(R.id.edit_text1);
        etVerifyCode = (EditText) contentView.findViewById(R.id.edit_text2);
        tvGetCode = (TextView) contentView.findViewById(R.id.text_view3);
        tvGetCode.setOnClickListener(clickListener);
        tvPrompt = (TextView) contentView.findViewById(R.id.prompt_text);
        btnLogin = (Button) contentView.findViewById(R.id.bottom_btn);
        btnLogin.setOnClickListener(clickListener);
        contentView.findViewById(R.id.text_view4).setOnClickListener(clickListener);

        return bottomSheetDialog;
    }

    /**
     * DialogFragment calls onCreate before onCreateDialog, so the presenter exists before any view
     * can be clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new QuickLoginPresenter(this);
    }

    /**
     * Casts the host activity to BaseActivity. Any other host type fails with ClassCastException.
     */
    @Override
    public void hideProgress() {
        ((BaseActivity) getActivity()).hideProgress();
    }

    @Override
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogStyle;
    }

    /**
     * Hides the keyboard for whichever view has focus before the dialog goes away. Every close
     * path shown calls this method.
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(getDialog().getCurrentFocus());
        super.dismiss();
    }

    private final NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Unknown ids fall to the default branch and do nothing.
            switch (view.getId()) {
                case R.id.text_view3:
                    QuickLoginDialog.this.onGetCodeClick();
                    break;
                case R.id.close_icon:
                    QuickLoginDialog.this.dismiss();
                    break;
                case R.id.bottom_btn:
                    QuickLoginDialog.this.onLoginClick();
                    break;
                // Opens the phone login screen, then closes as the close icon does.
                case R.id.text_view4:
                    QuickLoginDialog.this.startActivity(LoginByPhoneActivity.createIntent(QuickLoginDialog.this.getContext()));
                    QuickLoginDialog.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A valid mobile number clears the prompt and disables the get-code link before the request,
     * so a second tap cannot send a second request while one is pending. An invalid number only
     * shows the prompt.
     */
    private void onGetCodeClick() {
        if (JsonUtils.isMobile((CharSequence) etMobile.getText().toString())) {
            tvPrompt.setText("");
            tvGetCode.setEnabled(false);
            requestVerifyCode();
        } else {
            tvPrompt.setText(R.string.input_corrected_mobile);
        }
    }

    /**
     * Both inputs must pass before login is sent. The mobile check wins: a bad number with a bad
     * code shows only the mobile message.
     */
    private void onLoginClick() {
        if (JsonUtils.isMobile((CharSequence) etMobile.getText().toString())
                && JsonUtils.isCaptcha((CharSequence) etVerifyCode.getText().toString())) {
            showProgress();
            tvPrompt.setText("");
            btnLogin.setEnabled(false);
            requestLogin();
        } else if (!JsonUtils.isMobile((CharSequence) etMobile.getText().toString())) {
            tvPrompt.setText(R.string.input_corrected_mobile);
        } else if (!JsonUtils.isCaptcha((CharSequence) etVerifyCode.getText().toString())) {
            tvPrompt.setText(R.string.wrong_captcha);
        }
    }

    private void startCountDown() {
        tvGetCode.setEnabled(false);
        // Runs for 60000 ms and ticks every 1000 ms. The label shows the remaining whole seconds
        // by integer division, so 59,999 ms remaining shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvGetCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                tvGetCode.setText(String.format("%1$ss后重新获取", millisUntilFinished / 1000));
            }

            // Also called directly from the login result to end the countdown early. The cancel
            // call stops further ticks, then the colour and label are reset and the link is
            // enabled again.
            public void onFinish() {
                cancel();
                tvGetCode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2676cf));
                tvGetCode.setText(getString(R.string.send_again));
                tvGetCode.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    private void requestLogin() {
        mPresenter.requestLogin(new RemoteDataSource.RemoteResultCallback<LoginEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(LoginEntity data) {
                handleLoginResult(data);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            // Ends any running countdown first, whatever the outcome. The timer object itself is
            // kept until onDestroy.
            void handleLoginResult(LoginEntity loginEntity) {
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                }

                // On success the keyboard is hidden, the login is stored and the dialog closes. On
                // failure the login button is enabled again, and the server message is shown only
                // if it is non-empty.
                if (loginEntity.isSuccess()) {
                    KeyboardUtils.hideKeyboard(getActivity());
                    UserInfoStore.saveLogin(loginEntity);
                    dismiss();
                } else {
                    if (btnLogin != null) {
                        btnLogin.setEnabled(true);
                    }
                    if (!TextUtils.isEmpty(loginEntity.getMessage())) {
                        tvPrompt.setText(loginEntity.getMessage());
                    }
                }
            }

            // A transport failure only enables the login button again; no prompt text is set.
            void handleError(Error error) {
                if (btnLogin != null) {
                    btnLogin.setEnabled(true);
                }
            }
        });
    }

    private void requestVerifyCode() {
        showProgress();

        mPresenter.requestVerifyCode(new RemoteDataSource.RemoteResultCallback<VerifyCodeEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(VerifyCodeEntity data) {
                handleVerifyCodeResult(data);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                handleError(error);
            }

            void handleVerifyCodeResult(VerifyCodeEntity verifyCodeEntity) {
                // Success starts the countdown, which keeps the link disabled. For status codes
                // 700 to 703 the message is shown and the link stays disabled. Any other failure
                // enables the link again and shows the message.
                if (verifyCodeEntity.isSuccess()) {
                    startCountDown();
                } else if (verifyCodeEntity.getStatusCode() == 700 ||
                        verifyCodeEntity.getStatusCode() == 701 ||
                        verifyCodeEntity.getStatusCode() == 702 ||
                        verifyCodeEntity.getStatusCode() == 703) {
                    if (tvPrompt != null && !TextUtils.isEmpty(verifyCodeEntity.getMessage())) {
                        tvPrompt.setText(verifyCodeEntity.getMessage());
                    }
                } else {
                    if (tvGetCode != null) {
                        tvGetCode.setEnabled(true);
                    }
                    if (tvPrompt != null && !TextUtils.isEmpty(verifyCodeEntity.getMessage())) {
                        tvPrompt.setText(verifyCodeEntity.getMessage());
                    }
                }
            }

            // A transport failure enables the get-code link again, so the user can retry at once.
            void handleError(Error error) {
                if (tvGetCode != null) {
                    tvGetCode.setEnabled(true);
                }
            }
        });
    }

    /**
     * Cancelling stops ticks that would otherwise keep updating the link's text and colour after
     * the dialog is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Read when the request is sent, so the number sent is the current field text.
     */
    @Override
    public HashMap getVerifyCodeParams() {
        HashMap params = new HashMap();
        params.put("mobile", etMobile.getText().toString());

        return params;
    }

    /**
     * Adds the fixed td_type value to the mobile number and code the user typed.
     */
    @Override
    public HashMap getLoginParams() {
        HashMap params = new HashMap();
        params.put("td_type", "ZXTT");
        params.put("mobile", etMobile.getText().toString());
        params.put("verification_code", etVerifyCode.getText().toString());

        return params;
    }
}
