/*
 * Declares the view the withdraw presenter drives; adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.withdraw;

import com.selsavex.zixun.ui.base.BaseView;

public interface WithdrawContract {

    interface WithdrawView extends BaseView {
    }
}
