/*
 * Declares the question search view, which adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

public interface QuestionSearchContract {

    interface QuestionSearchView extends BaseView {
    }
}
