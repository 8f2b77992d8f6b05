/*
 * Declares the view side of authentication, which supplies the submission parameter map.
 */
package com.selsavex.zixun.ui.task.contract;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public interface AuthenticContract {
    interface AuthenticView extends BaseView {

        HashMap getAuthenticParams();
    }
}
