package com.selsavex.zixun.ui.meitu.mvp;

import com.selsavex.zixun.ui.base.BaseView;

/**
 * The album screens; DetailActionListener adds nothing beyond BaseView.
 */
public interface InspirationActivityContract {

    interface DetailActionListener extends BaseView {

    }
}
