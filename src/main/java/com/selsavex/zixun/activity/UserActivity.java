package com.selsavex.zixun.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selsavex.zixun.fragment.account.ForgetPasswordFragment;
import com.selsavex.zixun.fragment.account.NewPasswordFragment;
import com.selsavex.zixun.fragment.account.SettingFragment;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.qjzx.o2o.R;

/**
 * Hosts the account pages: settings, the password reset by SMS and the new password. The page
 * comes from the "SingType" extra (settings when there is none); the other extras are its
 * arguments.
 */
public class UserActivity extends BaseActivity {

    public enum SingType {
        SETTING, FORGET_PWD, NEW_PWD
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initViews() {
        SingType type = (SingType) getIntent().getSerializableExtra("SingType");
        switchPage(type == null ? SingType.SETTING : type, getIntent().getExtras());
    }

    public void switchPage(SingType type, Bundle arguments) {
        Fragment page;
        switch (type) {
            case FORGET_PWD:
                page = new ForgetPasswordFragment();
                break;
            case NEW_PWD:
                page = new NewPasswordFragment();
                break;
            default:
                page = new SettingFragment();
                break;
        }
        page.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.user_container, page).commitAllowingStateLoss();
    }
}
