/*
 * Shows a fee payment dialog: the user taps a preset amount of 1, 2 or 3, or switches to a custom
 * field, and the chosen amount is sent through PayFeePresenter to fetch payment parameters, which
 * are handed to the WeChat SDK as a PayReq. Control runs from onClick to requestPay, which sends a
 * user without a session id to the phone login and retries from onActivityResult. The loggingIn
 * flag shared by requestPay, onPause and onActivityResult keeps the dialog open during that login.
 * A failed or refused request is shown in the pay state text.
 */
package com.selsavex.zixun.ui.wenda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.wenda.PayFeeParamEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

public class FeePayDialog extends DialogFragment implements View.OnClickListener, FeePayContract.FeePayView {

    /**
     * payContent1 holds the preset amounts and payContent2 the custom input; tapping custom_fee
     * hides the first and shows the second, and nothing here switches back.
     */
    private View payContent1;
    private View payContent2;
    private EditText customFeeInput;

    private View feeErrorView;
    private View rootView;
    PayFeePresenter presenter;
    /**
     * userId and entityId come from the arguments and are sent as to_user_id and entity_id;
     * without arguments both stay null.
     */
    private String userId;
    private String entityId;
    private TextView payStateView;
    /**
     * True only while the login started by requestPay is open, so that onPause does not dismiss
     * the dialog in the meantime.
     */
    private boolean loggingIn;
    private IWXAPI wxApi;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.4f;
        params.width = (int) getResources().getDimension(R.dimen.dp305);
        params.height = (int) getResources().getDimension(R.dimen.dp268);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
        wxApi.registerApp("YOUR_WECHAT_REGISTER_APP_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the avatar and nickname are set from empty strings.
        Bundle bundle = getArguments();
        String avatarUrl = "";
        String nikeNameText = "";
        if (bundle != null) {
            userId = bundle.getString("userId");
            avatarUrl = bundle.getString("photo");
            nikeNameText = bundle.getString("nikeName");
            entityId = bundle.getString("entityId");
        }

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps never cancel. The close icon and onPause both call dismiss().
        getDialog().setCanceledOnTouchOutside(false);
        // Inflated with no parent, so the root's layout size attributes do not apply; onStart sets
        // the window size instead.
        rootView = inflater.inflate(R.layout.dialog_payfee, null);
        rootView.findViewById(R.id.close_icon).setOnClickListener(this);
        payButton = rootView.findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);
        rootView.findViewById(R.id.custom_fee).setOnClickListener(this);
        customFeeInput = (EditText) rootView.findViewById(R.id.fee_custom);
        payContent1 = rootView.findViewById(R.id.pay_content1);
        payContent2 = rootView.findViewById(R.id.pay_content2);
        rootView.findViewById(R.id.fee1).setOnClickListener(this);
        rootView.findViewById(R.id.fee2).setOnClickListener(this);
        rootView.findViewById(R.id.fee3).setOnClickListener(this);
        feeErrorView = rootView.findViewById(R.id.fee_error);
        payStateView = (TextView) rootView.findViewById(R.id.pay_state);


        JiaSimpleDraweeView avatar = (JiaSimpleDraweeView) rootView.findViewById(R.id.avatar);
        TextView nikeName = (TextView) rootView.findViewById(R.id.nike_name);
        avatar.setImageUrl(avatarUrl);
        nikeName.setText(nikeNameText);


        customFeeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit: the pay button is enabled only when the text parses as a
                // float above 0 and at most 100. For example, 50 enables it, while 0, 150 or abc
                // show the error and disable it; an out-of-range value is still stored in
                // feeAmount, and an unparseable one leaves feeAmount as it was.
                if (s != null) {
                    String feeInput = s.toString();
                    if (!TextUtils.isEmpty(feeInput)) {
                        try {
                            feeAmount = Float.parseFloat(feeInput);
                            if (feeAmount > 0 && feeAmount <= 100) {
                                payButton.setEnabled(true);
                                feeErrorView.setVisibility(View.INVISIBLE);
                                return;
                            }
                        } catch (Exception e) {

                        }
                    }

                }
                feeErrorView.setVisibility(View.VISIBLE);
                payButton.setEnabled(false);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter exists only from here on, which is why onDestroy() checks it for null.
        presenter = new PayFeePresenter(this);
        // Replaces the instance created in onCreate; the PayReq built in requestPay is sent
        // through this one.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), WX_APP_ID);
    }

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private View payButton;
    /**
     * The amount of the current attempt; buildPayParams multiplies it by 100, and a retry after
     * login reuses it unchanged.
     */
    private float feeAmount;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close_icon:
                dismiss();
                break;
            // Switching to custom entry does not pay; only the pay button does.
            case R.id.custom_fee:
                payContent1.setVisibility(View.GONE);
                payContent2.setVisibility(View.VISIBLE);
                break;
            // Each preset sets the amount and requests payment at once, without the custom field's
            // checks.
            case R.id.fee1:
                feeAmount = 1;
                requestPay();
                break;
            case R.id.fee2:
                feeAmount = 2;
                requestPay();
                break;
            case R.id.fee3:
                feeAmount = 3;
                requestPay();
                break;
            // Parses the custom field again and blocks only amounts above 100; the lower bound
            // relies on the watcher having disabled the button. Empty text keeps whatever
            // feeAmount already holds.
            case R.id.pay_btn:
                if (customFeeInput.getText() != null) {
                    String feeInput = customFeeInput.getText().toString();
                    if (!TextUtils.isEmpty(feeInput)) {
                        feeAmount = Float.parseFloat(feeInput);
                        if (feeAmount > 100) {
                            feeErrorView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            feeErrorView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                requestPay();
                break;
        }

    }

    private void requestPay() {
        // Starts the payment for the current feeAmount, or, when there is no session user id,
        // opens the phone login and returns; onActivityResult calls this again after a successful
        // login.
        String token = UserSession.getUserId();
        if (TextUtils.isEmpty(token)) {
            loggingIn = true;
            // Request code 1000 is what onActivityResult checks before retrying.
            startActivityForResult(LoginByPhoneActivity.createIntent(getContext()), 1000);
            return;
        }
        // Success goes to onPayParamLoaded and failure to onPayParamError; no progress is shown
        // around the request.
        presenter.submitPayFee(buildPayParams(token),new RemoteResultCallback<PayFeeParamEntity, Error>(){
            @Override
            public void onRemoteResultSuccess(PayFeeParamEntity data) {
                onPayParamLoaded(data);
            }

            public void onPayParamLoaded(PayFeeParamEntity data) {
                // A null result sends nothing, and a refused one says why. Otherwise the server's
                // fields are copied into the PayReq one to one.
                if (data != null && !data.isSuccess()) {
                    showPayState(data.getMessage());
                } else if (data != null) {
                    PayReq req = new PayReq();
                    req.appId = data.getAppid();
                    req.partnerId = data.getPartnerid();
                    req.prepayId = data.getPrepayid();
                    req.nonceStr = data.getNoncestr();
                    req.timeStamp = data.getTimestamp();
                    req.packageValue = data.getPkg();
                    req.sign = data.getSign();
                    wxApi.sendReq(req);
                }
            }

            // Shows the error's message in the pay state text; the dialog stays open.
            public void onPayParamError(Error data) {
                showPayState(data.getMessage());
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onPayParamError(error);
            }
        });
    }

    private HashMap<String, Object> buildPayParams(String token) {

        // Builds the request map for the pay parameters, reading from_user_id from UserSession.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("from_user_id", UserSession.getUserId());
        params.put("to_user_id", userId);
        // Sent as the amount times 100, boxed as a Float: a preset of 2 goes as 200.0, a custom
        // 12.5 as 1250.0.
        params.put("amount", feeAmount * 100);
        params.put("entity_type", 10);
        params.put("entity_id", entityId);
        // May be null when no matching IPv4 address is found.
        params.put("ip", getLocalIp());
        return params;
    }


    /**
     * The payment was not completed: the dialog stays and says so.
     */
    private void showPayState(String message) {
        // Formats the pay_fee_not_done string with the message as its argument, then makes the
        // text visible.
        payStateView.setText(getString(R.string.pay_fee_not_done, message));
        payStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the same call as the close icon, on every pause but the one of the login it opened.
        if (!loggingIn) {
            dismiss();
        }
    }


    // Returns the first non-loopback IPv4 address of the last interface that has one, or null.
    public static String getLocalIp() {
        String ip = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address) && !"127.0.0.1".equals(inetAddress.getHostAddress())) {
                        ip = inetAddress.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            // Only getNetworkInterfaces throws SocketException here, before any address is read,
            // so this path returns null.
            e.printStackTrace();
        }
        return ip;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for any result. Only a successful result for request code 1000 retries the
        // payment with the same feeAmount; anything else, including a cancelled login, goes to the
        // superclass and leaves the dialog open and waiting.
        loggingIn = false;
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            requestPay();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }
}
