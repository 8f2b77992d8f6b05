/*
 * Declares the Q&A view: a single callback that receives loaded data as a plain Object.
 */
package com.selsavex.zixun.ui.home.wenda;

import com.selsavex.zixun.ui.base.BaseView;

public interface WendaContract {

    interface WendaView extends BaseView {
        void onDataLoaded(Object object);
    }
}
