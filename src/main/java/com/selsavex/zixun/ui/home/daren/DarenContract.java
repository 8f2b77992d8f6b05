package com.selsavex.zixun.ui.home.daren;

import com.selsavex.zixun.ui.base.BaseView;

/**
 * The account screens as the account presenter drives them.
 */
public interface DarenContract {

    /**
     * A screen that asks for accounts and gets them through its request callbacks.
     */
    interface DarenCallback extends BaseView {
    }
}
