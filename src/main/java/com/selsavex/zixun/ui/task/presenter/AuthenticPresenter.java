/*
 * Presenter for identity verification. It starts two remote calls on the TaskDataSource repository
 * and hands each Observable to subscribe together with the caller's callback.
 */
package com.selsavex.zixun.ui.task.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.task_center.AuthenticResult;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.task.TaskDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.task.contract.AuthenticContract;

public class AuthenticPresenter extends BasePresenter<TaskDataSource, AuthenticContract.AuthenticView> {

    public AuthenticPresenter(AuthenticContract.AuthenticView view) {
        super(view);
    }

    public void submitAuthentic(RemoteResultCallback<BaseEntity, Error> callback) {
        // The parameter map is read from the view at call time, so its input must be ready before
        // this is called.
        subscribe(repository.submitAuthentic(view.getAuthenticParams()), callback);
    }

    public void loadAuthenticResult(RemoteResultCallback<AuthenticResult, Error> callback) {
        subscribe(repository.getAuthenticResult(), callback);
    }
}
