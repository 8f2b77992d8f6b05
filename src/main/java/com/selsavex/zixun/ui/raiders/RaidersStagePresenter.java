/*
 * Fetches the stage list with one API call that takes no arguments and hands it to the inherited
 * subscribe, so the result reaches only the caller's callback.
 */
package com.selsavex.zixun.ui.raiders;

import com.selsavex.zixun.model.raiders.RaidersStageListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

/**
 * Loads the stages of the strategy guides.
 */
public class RaidersStagePresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public RaidersStagePresenter(BaseView view) {
        super(view);
    }

    public void loadStages(RemoteDataSource.RemoteResultCallback<RaidersStageListEntity, Error> callback) {
        subscribe(repository.getApi().getStrategyCategories(), callback);
    }
}
