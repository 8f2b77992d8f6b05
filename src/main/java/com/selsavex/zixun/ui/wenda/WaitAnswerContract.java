/*
 * Declares the wait-answer view, which hands out its request parameters as a map.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public interface WaitAnswerContract {

    interface WaitAnswerView extends BaseView {
        HashMap<String, Object> getWaitAnswerParams();
    }
}
