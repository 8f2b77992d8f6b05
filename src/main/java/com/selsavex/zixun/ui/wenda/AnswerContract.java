package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public interface AnswerContract {

    /**
     * A question's answer list: the presenter asks it for the page to load.
     */
    interface AnswerListView extends BaseView {
        HashMap<String, Object> getRequestParams();
    }
}
