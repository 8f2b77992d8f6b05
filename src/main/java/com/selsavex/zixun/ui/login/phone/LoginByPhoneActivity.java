package com.selsavex.zixun.ui.login.phone;

import android.content.Context;
import android.content.Intent;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.qjzx.o2o.R;

/**
 * Login with a phone number and the code the server sends to it.
 */
public class LoginByPhoneActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginByPhoneActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }
}
