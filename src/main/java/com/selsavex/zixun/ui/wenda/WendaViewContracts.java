/*
 * Holds an empty view contract that adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

public interface WendaViewContracts {

    interface WendaView extends BaseView {
    }
}
