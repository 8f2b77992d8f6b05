/*
 * Presenter for the answer screen. Each method turns one call into a WendaApi repository request
 * and hands that request, with the caller's callback, to the inherited subscribe. It keeps no
 * state of its own; repository and view are inherited from BasePresenter.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.wenda.AnswerListEntity;
import com.selsavex.zixun.model.wenda.QuestionDetailEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class AnswerPresenter extends BasePresenter<WendaApi,AnswerContract.AnswerListView>{

    public AnswerPresenter(AnswerContract.AnswerListView view) {
        super(view);
    }

    public void loadQuestionDetail(String id, final RemoteResultCallback<QuestionDetailEntity, Error> callback) {
        subscribe(repository.getQuestionDetail(id), callback);
    }


    public void loadAnswerList(final RemoteResultCallback<AnswerListEntity, Error> callback) {
        // The list parameters are read from the view when this is called, so the view must have
        // them ready before any load or reload.
        subscribe(repository.getAnswerList(view.getRequestParams()), callback);
    }

    /**
     * submitAnswer, editAnswer, followQuestion and unfollowQuestion pass the caller's HashMap
     * through unchanged and all report a plain BaseEntity.
     */
    public void submitAnswer(HashMap params, final RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.submitAnswer(params), callback);
    }

    public void editAnswer(HashMap params, final RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.editAnswer(params), callback);
    }

    public void followQuestion(HashMap params, final RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.followQuestion(params), callback);
    }

    public void unfollowQuestion(HashMap params, final RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.unfollowQuestion(params), callback);
    }

}
