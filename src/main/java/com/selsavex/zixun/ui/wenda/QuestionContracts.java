/*
 * View contract for the question-writing screen; QuestionWritingPresenter reads its list and check
 * request parameters from it.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class QuestionContracts {
    interface QuestionView extends BaseView {

        HashMap getListParams();

        HashMap getCheckParams();
    }
}
