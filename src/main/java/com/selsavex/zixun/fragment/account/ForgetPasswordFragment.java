/*
 * Runs a forgot-password screen that sends an SMS code to a phone number, checks the code by
 * logging in with it, and then hands the user to the new-password page. Tapping the code button
 * validates the phone and calls requestSmsCode. On success that starts countdownRunnable on the
 * inherited handler, and the phone field's clear button stops the countdown through
 * resetCountdown. Both text fields share one watcher that reruns updateSubmitState after every
 * edit. The submit button leads to verifyCode, which saves the login and switches pages on the
 * hosting UserActivity.
 */
package com.selsavex.zixun.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.common.qopenengine.NetResponse;
import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.fragment.base.AbsGetSMSCodeFragment;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.ApiClient;
import com.selsavex.zixun.util.KeyboardUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.wxapi.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;

import org.json.JSONObject;

@NBSInstrumented
public class ForgetPasswordFragment extends AbsGetSMSCodeFragment {

    private ClearEditText passwordEdit;

    private TextView getCodeButton;

    private Button submitButton;

    private ClearEditText phoneEdit;

    // Counts down once per second on the code button until it can be used again
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The check runs before the decrement. Starting from 60, the button shows 59 after the
            // first second and 1 after the 59th; the 60th run restores the text, re-enables the
            // button and resets the count to 60 for the next request.
            if (countdownSeconds == 1) {
                getCodeButton.setText(R.string.register_defaultpasswrod);
                getCodeButton.setEnabled(true);
                countdownSeconds = 60;
            } else {
                getCodeButton.setText(String.format("%d", --countdownSeconds));
                // Removing pending runs before reposting keeps a single chain of ticks alive.
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
            }
        }

    };
    /**
     * Seconds left in the countdown; it starts at 60 and is set back to 60 whenever the countdown
     * ends or is reset.
     */
    private int countdownSeconds = 60;

    @Override
    protected void initViews(View view) {
        titleText.setText("忘记密码");
        submitButton = (Button) view.findViewById(R.id.submit_btn);
        submitButton.setText(R.string.login_next);
        submitButton.setOnClickListener(this);
        view.findViewById(R.id.layout_get_msg_num).setVisibility(View.VISIBLE);
        phoneEdit = (ClearEditText) view.findViewById(R.id.register_mobile);
        passwordEdit = (ClearEditText) view.findViewById(R.id.register_text);
        passwordEdit.setHint("请输入重置密码");
        getCodeButton = (TextView) view.findViewById(R.id.register_getpwbtn);
        getCodeButton.setText("获得重置密码");
        getCodeButton.setOnClickListener(this);
        // A phone passed under the "mobile" argument is prefilled with the cursor at its end; a
        // missing or empty value leaves the field blank.
        if (getArguments() != null) {
            String phone = getArguments().getString("mobile");
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                phoneEdit.setSelection(phone.length());
            }
        }
        // Clearing the phone through its clear button stops any running countdown, so a code can
        // be requested at once for a new number.
        phoneEdit.setOnCleanTextListent(new ClearEditText.OnCleanTextListener() {
            @Override
            public void onCleanText(String phone) {
                resetCountdown();
            }
        });
        // One watcher serves both fields, so any edit to either re-evaluates whether submit is
        // enabled.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        };
        phoneEdit.addTextChangedListener(watcher);
        passwordEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Keyboard hiding is best effort; an exception is printed and the click still proceeds.
        try {
            KeyboardUtils.hideKeyboard(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int id = v.getId();
        // The phone is validated before any request; an invalid number only shows a toast.
        if (id == R.id.register_getpwbtn) {
            String phone = phoneEdit.getText().toString();
            if (isValidPhone(phone)) {
                requestSmsCode(phone);
            } else {
                ToastUtils.show("请输入正确的手机号码");
            }
        } else if (id == R.id.submit_btn) {
            // Only emptiness is checked here; the four-character minimum is applied earlier
            // through the submit button's enabled state.
            if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                ToastUtils.show("验证码不能为空");
            } else {
                verifyCode(phoneEdit.getText().toString(), passwordEdit.getText().toString());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The code is checked by logging in with it, and on success the same code is passed on to the
     * new-password page.
     */
    private void verifyCode(final String phone, final String auth_code) {
        ApiClient.UserApi.loginWithCode(phone, auth_code, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onResponse(NetResponse nr) {
                // A failed response, a missing result or a result whose text is empty ends here
                // with no message shown.
                if (!nr.isSuccess() || nr.result == null || TextUtils.isEmpty(String.valueOf(nr.result))) {
                    return;
                }
                // A non-200 status is shown in a toast; for example, a 401 status gives a message
                // ending in "(401)".
                if (nr.status.code != 200) {
                    ToastUtils.show("初始密码输入错误 (" + nr.status.code + ")");
                    return;
                }
                UserEntity user = JSON.parseObject(String.valueOf(nr.result), UserEntity.class);
                // The user and session are stored, and the login broadcast is sent with "exit"
                // false and the login posted, before the page switches.
                UserSession.saveUser(user);
                UserSession.saveSession(nr.header.session);
                Intent intent = new Intent("com.selsavex.zixiu.user_login");
                intent.putExtra("exit", false);
                LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent);
                EventBus.getInstance().post(new LoginEvent(true));
                // The host activity must be UserActivity, since the cast fails otherwise; the
                // new-password page gets the user id, the code and the fixed "1".
                Bundle bundle = NewPasswordFragment.createArguments(user.getId(), auth_code, "1");
                ((UserActivity) getActivity()).switchPage(UserActivity.SingType.NEW_PWD, bundle);
            }
        });
    }

    private void requestSmsCode(String mobile) {
        // isRequesting blocks duplicate taps while a request is in flight; it is cleared as soon
        // as any response arrives, before parsing.
        if(isRequesting){
            return;
        }
        isRequesting = true;
        ApiClient.UserApi.sendSmsCode(mobile, 2, new ApiClient.ResponseCallback<String>() {
            @Override
            public void onResponse(NetResponse nr) {
                isRequesting = false;
                try {
                    // Status and message are read from the "msg_encrypted" object of the response
                    // JSON. A missing key or null JSON throws into the catch, which shows the -100
                    // message.
                    JSONObject object = nr.json.getJSONObject("msg_encrypted");
                    int statusCode = object.getInt("statusCode");
                    if (statusCode != 200) {
                        String msg = object.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtils.show("获取短信验证码失败 (" + statusCode + ")", false);
                        } else {
                            ToastUtils.show(msg);
                        }
                        return;
                    } else {
                        ToastUtils.show(R.string.register_dialog_message);
                    }
                    // Only a 200 status reaches here; the button is disabled and the first tick is
                    // scheduled one second out.
                    getCodeButton.setEnabled(false);
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 1000);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.show("获取初始密码失败 (-100)", false);
                }
            }
        });
    }

    /**
     * Cancels pending ticks and restores the button to its starting text, enabled state and
     * 60-second count.
     */
    private void resetCountdown() {
        handler.removeCallbacks(countdownRunnable);
        getCodeButton.setText(R.string.register_defaultpasswrod);
        getCodeButton.setEnabled(true);
        countdownSeconds = 60;
    }

    public void updateSubmitState() {
        String mobile = phoneEdit.getText().toString();
        String authCode = passwordEdit.getText().toString();
        // Submit is enabled only for a valid phone and a code of at least four characters; for
        // example, "123" keeps it disabled and "1234" enables it.
        if (isValidPhone(mobile) && !TextUtils.isEmpty(authCode) && authCode.length() > 3) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Back navigation is left as a no-op.
     */
    @Override
    public void goBack() {
    }

}
