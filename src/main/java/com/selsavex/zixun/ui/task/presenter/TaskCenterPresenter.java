/*
 * Presenter for the task center. Each method turns a TaskDataSource request into a subscription
 * that reports to the caller's callback. Sign-in and the newbie reward send the same coin request,
 * built from parameters the view supplies. Push-status updates send a parameter map passed in by
 * the caller.
 */
package com.selsavex.zixun.ui.task.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.task_center.CoinResult;
import com.selsavex.zixun.model.task_center.DrawOutQuestionResult;
import com.selsavex.zixun.model.task_center.TaskCenterDetailEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.task.TaskDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.task.contract.TaskCenterContract;

import java.util.HashMap;

public class TaskCenterPresenter extends BasePresenter<TaskDataSource, TaskCenterContract.TaskCenterView> {

    public TaskCenterPresenter(TaskCenterContract.TaskCenterView view) {
        super(view);
    }

    public void getTaskCenterDetail(RemoteResultCallback<TaskCenterDetailEntity, Error> callback) {
        subscribe(repository.getTaskCenterDetail(), callback);
    }

    public void signIn(RemoteResultCallback<CoinResult, Error> callback) {
        // The view's coin parameters are read at call time, so each call sends whatever the view
        // returns at that moment.
        subscribe(repository.getCoins(view.getCoinParams()), callback);
    }

    public void updatePushStatus(RemoteResultCallback<BaseEntity, Error> callback, HashMap params) {
        // Unlike signIn, the parameters come from the caller, not the view, and are sent through
        // the task submission request.
        subscribe(repository.submitTask(params), callback);
    }

    public void loadDrawOutQuestion(RemoteResultCallback<DrawOutQuestionResult, Error> callback) {
        subscribe(repository.getDrawOutQuestion(), callback);
    }

    /**
     * Same request as signIn, including a fresh read of the view's coin params.
     */
    public void receiveNewbieReward(RemoteResultCallback<CoinResult, Error> callback) {
        // Returns CoinResult through the same callback type as signIn.
        signIn(callback);
    }
}
