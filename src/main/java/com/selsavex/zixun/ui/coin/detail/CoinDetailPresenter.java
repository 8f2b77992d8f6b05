/*
 * Passes the page parameters to the repository's coin-history call and subscribes through
 * BasePresenter, handing the result to the caller's callback.
 */
package com.selsavex.zixun.ui.coin.detail;

import com.selsavex.zixun.model.coin.CoinDetailSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.task.TaskDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class CoinDetailPresenter extends BasePresenter<TaskDataSource, CoinDetailContract.CoinDetailView> {

    public CoinDetailPresenter(CoinDetailContract.CoinDetailView view) {
        super(view);
    }

    /**
     * One page of the coin history, newest first; params hold page_index and page_size.
     */
    public void loadCoinHistory(HashMap params, RemoteResultCallback<CoinDetailSvrEntity, Error> callback) {
        // The map goes to the repository unchanged, so the caller must set page_index and
        // page_size.
        subscribe(repository.getCoinHistory(params), callback);
    }
}
