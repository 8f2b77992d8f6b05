/*
 * Wraps two API calls. Each passes the caller's params map to the API and subscribes through
 * BasePresenter, sending the result to the caller's callback without using the view.
 */
package com.selsavex.zixun.ui.cases.presenter;

import com.selsavex.zixun.model.cases.ReviewSearchListEntity;
import com.selsavex.zixun.model.cases.ReviewSubmitEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.cases.LeftMsgContract;

import java.util.HashMap;

/**
 * Reads and sends the messages left on a design case.
 */
public class LeaveMessagePresenter extends BasePresenter<RemoteDataSource, LeftMsgContract.LeftMsgView> {

    public LeaveMessagePresenter(LeftMsgContract.LeftMsgView view) {
        super(view);
    }

    /**
     * The params are passed through as they are, so the caller picks the search keys.
     */
    public void searchComments(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<ReviewSearchListEntity, Error> callback) {
        subscribe(repository.getApi().searchReviews(params), callback);
    }

    /**
     * The request body is whatever params map the caller built.
     */
    public void submitComment(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<ReviewSubmitEntity, Error> callback) {
        subscribe(repository.getApi().submitReview(params), callback);
    }
}
