/*
 * Presenter for the medal list. It passes the repository's medal request to subscribe with the
 * caller's callback, which gets a MedalResult or an Error.
 */
package com.selsavex.zixun.ui.task.presenter;

import com.selsavex.zixun.model.task_center.MedalResult;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.task.TaskDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.task.contract.MedalContract;

public class MedalPresenter extends BasePresenter<TaskDataSource, MedalContract.MedalView> {

    public MedalPresenter(MedalContract.MedalView view) {
        super(view);
    }

    public void loadMedals(RemoteResultCallback<MedalResult, Error> callback) {
        // Does nothing beyond starting the request; the result is delivered only through the
        // callback.
        subscribe(repository.getMedals(), callback);
    }
}
