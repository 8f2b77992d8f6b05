/*
 * Presenter for writing a question that lists, checks and submits questions through the WendaApi
 * repository. The list and check requests pull their parameters from the
 * QuestionContracts.QuestionView view at call time, while submitQuestion sends the
 * QuestionWritingEntity it is given.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.wenda.QuestionCheckEntity;
import com.selsavex.zixun.model.wenda.QuestionListEntity;
import com.selsavex.zixun.model.wenda.QuestionWritingEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

public class QuestionWritingPresenter extends BasePresenter<WendaApi,QuestionContracts.QuestionView> {

    public QuestionWritingPresenter(QuestionContracts.QuestionView view) {
        super(view);
    }


    public void loadQuestionList(final RemoteResultCallback<QuestionListEntity, Error> callback) {
        subscribe(repository.getQuestionList(view.getListParams()), callback);
    }


    public void loadQuestionCheck(final RemoteResultCallback<QuestionCheckEntity, Error> callback) {
        // Uses getCheckParams rather than getListParams, so the check and the list each carry
        // their own map.
        subscribe(repository.checkQuestion(view.getCheckParams()), callback);
    }


    public void submitQuestion(QuestionWritingEntity writingEntity, final RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.submitQuestion(writingEntity), callback);
    }

}
