/*
 * Declares the medal screen's view type, which adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.task.contract;

import com.selsavex.zixun.ui.base.BaseView;

public interface MedalContract {

    interface MedalView extends BaseView {
    }
}
