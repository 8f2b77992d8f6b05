/*
 * Declares what the account login screen must offer its presenter: switches for the login button,
 * the clear icons, password visibility and the auto-login box, ways to close the page with or
 * without a success result, and a context for starting other screens.
 */
package com.selsavex.zixun.ui.login.account;

import com.selsavex.zixun.ui.base.BaseView;

/**
 * The account and password login screen, as its presenter drives it.
 */
public interface LoginByAccountContract {

    interface LoginView extends BaseView {

        void setLoginButtonEnabled(boolean enabled);

        void setClearAccountVisible(boolean show);

        void setClearPwdVisible(boolean show);

        void setPasswordVisible(boolean show);

        void setAutoLoginChecked(boolean checked);

        void closePage();

        /**
         * On a successful login the presenter calls this first and closePage after it.
         */
        void setLoginSuccessResult();

        android.content.Context getContext();
    }
}
