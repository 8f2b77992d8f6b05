/*
 * Contract whose view role adds nothing beyond BaseView.
 */
package com.selsavex.zixun.ui.cases;

import com.selsavex.zixun.ui.base.BaseView;

public interface LeftMsgContract {

    interface LeftMsgView extends BaseView {

    }
}
