/*
 * Marker view type, adding nothing to BaseView, for the ask-count screen.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

public interface AskInfoContract {

    interface AskInfoView extends BaseView {
    }
}
