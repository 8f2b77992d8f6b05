package com.selsavex.zixun.ui.base;

import android.support.v7.app.AppCompatActivity;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;

/**
 * Base of the screens that set their own content view (the web pages and their header bar). A
 * page that needs a signed-in user calls {@link #onLoginRequired()}; the page's own back action
 * is {@link #onBackRequested()}.
 */
public abstract class AbsActivity<P extends BasePresenter> extends AppCompatActivity {

    public void onLoginRequired() {
        startActivity(LoginByPhoneActivity.createIntent(this));
    }

    public void onBackRequested() {
        onBackPressed();
    }
}
