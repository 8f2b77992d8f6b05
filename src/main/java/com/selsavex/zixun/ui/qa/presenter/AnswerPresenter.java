/*
 * Each method passes one WendaApi request from the inherited repository to the inherited
 * subscribe, along with the caller's callback, so results and errors reach only that callback. The
 * detail and sibling-id loads take their arguments from the caller, while collect and
 * cancelCollect read the view's request params when they are called.
 */
package com.selsavex.zixun.ui.qa.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.wenda.ReplyDetailEntity;
import com.selsavex.zixun.model.wenda.ReplyIdsEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * The answer pages: the ids of an answer's siblings, one answer's detail, and collecting it.
 */
public class AnswerPresenter extends BasePresenter<WendaApi, AnswerContract.View> {

    public AnswerPresenter(AnswerContract.View view) {
        super(view);
    }

    public void getReplyIds(HashMap<String, Object> params, RemoteResultCallback<ReplyIdsEntity, Error> callback) {
        subscribe(repository.getReplyIds(params), callback);
    }

    public void loadReplyDetail(String id, String sort, RemoteResultCallback<ReplyDetailEntity, Error> callback) {
        subscribe(repository.getReplyDetail(id, sort), callback);
    }

    /**
     * Collect and cancel send the same params map, so the view must hold the target answer's
     * params before either is called.
     */
    public void collect(RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.collect(view.getRequestParams()), callback);
    }

    public void cancelCollect(RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.cancelCollect(view.getRequestParams()), callback);
    }
}
