package com.selsavex.zixun.ui.home.homepage.presenter;

import com.selsavex.zixun.ui.base.BaseView;

/**
 * Contract of the home tab's header data: the banner, the icons, the services and the brand.
 */
public interface HomeContract {

    interface View extends BaseView {
    }
}
