/*
 * Gives the question-and-answer screens a shared header: the right container opens the question
 * editor, the left one closes the screen, and the search container opens question search.
 */
package com.selsavex.zixun.ui.qa;

import butterknife.OnClick;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.wenda.QuestionSearchActivity;
import com.selsavex.zixun.ui.wenda.WriteQuestionActivity;
import com.qjzx.o2o.R;

public abstract class BaseQAActivity<P extends BasePresenter> extends BaseActivity<P> {
    @OnClick(R.id.right_container)
    void quiz() {
        startActivity(WriteQuestionActivity.createIntent(getContext()));
    }

    @OnClick(R.id.left_container)
    void back() {
        finish();
    }

    @OnClick(R.id.search_container)
    void search() {
        startActivity(QuestionSearchActivity.createIntent(getContext()));
    }
}
