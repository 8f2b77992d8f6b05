/*
 * Asks the repository for the level table once per loadData. A reply with success and a result
 * sends the level list and rules to showLevels. Any other reply, or a failed request, shows the
 * network error view. Nothing happens while view is null.
 */
package com.selsavex.zixun.ui.coin.about_level;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.coin.CoinAboutLevelSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.coin.level.CoinLevelRepository;

/**
 * Loads the level table and its rules; a failed load shows the network error view.
 */
public class CoinAboutLevelPresenter extends BasePresenter<CoinLevelRepository, CoinAboutLevelContract.CoinAboutLevelView> {

    public CoinAboutLevelPresenter(CoinLevelRepository source, CoinAboutLevelContract.CoinAboutLevelView view) {
        super(source, view);
    }

    public void loadData() {
        request(source.getAboutLevel(), new RemoteDataSource.RemoteResultCallback<CoinAboutLevelSvrEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CoinAboutLevelSvrEntity entity) {
                // With no view there is nothing to update, so the reply is dropped.
                if (view == null) {
                    return;
                }
                // Both the success flag and a result are required. A success reply without a
                // result is shown as a network error too.
                if (entity.isSuccess() && entity.getResult() != null) {
                    // Both lists are passed on as the server sent them, without any null check.
                    view.showLevels(entity.getResult().getLevelList(), entity.getResult().getRules());
                } else {
                    view.showNetworkError();
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // The Error content is dropped; the view gets the same error state as a bad reply.
                if (view != null) {
                    view.showNetworkError();
                }
            }
        });
    }
}
