package com.selsavex.zixun.ui.meitu.mvp;

import com.selsavex.zixun.ui.base.BaseView;

/**
 * View2, the daily recommendation, adds nothing beyond BaseView.
 */
public interface MeituContract {

    interface View2 extends BaseView {

    }
}
