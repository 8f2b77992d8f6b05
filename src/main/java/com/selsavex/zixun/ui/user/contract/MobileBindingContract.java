package com.selsavex.zixun.ui.user.contract;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * Binding a phone to the account: the screen supplies the request bodies.
 */
public interface MobileBindingContract {

    interface MobileBindingView extends BaseView {

        HashMap getSendCodeParams();

        HashMap getBindParams();
    }
}
