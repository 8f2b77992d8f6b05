/*
 * Declares the view methods the quick-login presenter calls to read request parameters.
 */
package com.selsavex.zixun.ui.login.quick;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public interface QuickLoginContract {

    interface View2 extends BaseView {
        HashMap getVerifyCodeParams();

        HashMap getLoginParams();
    }
}
