/*
 * Declares the view contract the search presenter reads its city from.
 */
package com.selsavex.zixun.ui.home.zx;

import com.selsavex.zixun.ui.base.BaseView;

public interface ZxContract {
    interface View2 extends BaseView {
        String getCity();
    }
}
