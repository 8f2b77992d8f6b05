package com.selsavex.zixun.ui.qjaccount;

import com.selsavex.zixun.ui.base.BaseView;

public interface InfoContract {

    /**
     * The account page and each of its tabs.
     */
    interface InfoFragmentListener extends BaseView {
    }
}
