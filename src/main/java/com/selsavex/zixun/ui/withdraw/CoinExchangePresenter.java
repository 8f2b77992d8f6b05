/*
 * Drives the coin exchange screen through CoinExchangeView. The page fetch and the exchange
 * request both run through the base request method, and their callbacks skip the view when it is
 * null.
 */
package com.selsavex.zixun.ui.withdraw;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.withdraw.CoinExchangePageSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.withdraw.CoinExchangeSourceProvider;

import java.util.HashMap;

/**
 * Loads the coin balance and rate, and exchanges coins for cash; a done exchange clears the input
 * and loads the page again.
 */
public class CoinExchangePresenter extends BasePresenter<CoinExchangeSourceProvider, CoinExchangeContract.CoinExchangeView> {

    public CoinExchangePresenter(CoinExchangeSourceProvider source, CoinExchangeContract.CoinExchangeView view) {
        super(source, view);
    }

    public void start() {
        refresh();
    }

    public void refresh() {
        request(source.getExchangePage(), new RemoteDataSource.RemoteResultCallback<CoinExchangePageSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CoinExchangePageSvrEntity entity) {
                // Only a null result is filtered out; isSuccess is not checked here, so a refused
                // page that still has a result gets rendered.
                if (view != null && entity.getResult() != null) {
                    view.renderPage(entity.getResult());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (view != null) {
                    view.showToast(error.getMessage());
                }
            }
        });
    }

    public void exchange(float coins, float cash) {
        HashMap<String, Object> params = new HashMap<>();
        // Both amounts are sent as float values; the cash figure comes from the caller and no rate
        // is applied here.
        params.put("coins", coins);
        params.put("cash", cash);
        // Both callbacks hide this progress.
        view.showProgress();
        request(source.exchangeCoin(params), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                // Every server answer shows its message. On success the input is cleared before
                // refresh, so the field is already empty while the new balance loads.
                view.showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    view.clearInput();
                    refresh();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (view != null) {
                    view.hideProgress();
                    view.showToast(error.getMessage());
                }
            }
        });
    }
}
