/*
 * Fetches the coin intro through the task data source's getCoinIntro and hands the outcome,
 * success or Error, to the caller's callback through the base presenter's subscribe.
 */
package com.selsavex.zixun.ui.coin.intro;

import com.selsavex.zixun.model.coin.CoinIntroSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.task.TaskDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

public class CoinIntroPresenter extends BasePresenter<TaskDataSource, CoinIntroContract.CoinIntroView> {

    public CoinIntroPresenter(CoinIntroContract.CoinIntroView view) {
        super(view);
    }

    public void loadCoinIntro(RemoteResultCallback<CoinIntroSvrEntity, Error> callback) {
        subscribe(repository.getCoinIntro(), callback);
    }
}
