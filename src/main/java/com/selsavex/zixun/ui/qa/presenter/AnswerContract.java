package com.selsavex.zixun.ui.qa.presenter;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public interface AnswerContract {

    /**
     * An answer page, or the pager of a question's answers.
     */
    interface View extends BaseView {
        HashMap<String, Object> getRequestParams();
    }
}
