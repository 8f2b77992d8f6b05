/*
 * Marker view type for fee payment, adding nothing to BaseView.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

public interface FeePayContract {

    interface FeePayView extends BaseView {
    }
}
