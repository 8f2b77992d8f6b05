/*
 * Declares the unbind view: error and success toasts, and a callback for when the card has been
 * unbound.
 */
package com.selsavex.zixun.ui.withdraw;

import com.selsavex.zixun.ui.base.BaseView;

public interface BankUnbindContract {

    interface BankUnbindView extends BaseView {

        void showToast(String message);

        void onUnbindSuccess();

        void showSuccessToast(String message);
    }
}
