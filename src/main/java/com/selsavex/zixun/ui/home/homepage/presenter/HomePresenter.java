package com.selsavex.zixun.ui.home.homepage.presenter;

import com.selsavex.zixun.model.home.BannerAdEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

/**
 * Loads the home tab's header data for the chosen city.
 */
public class HomePresenter extends BasePresenter<RemoteDataSource, HomeContract.View> {

    /**
     * The channel type the server keeps the home tab's banner, icons and services under.
     */
    private static final int CHANNEL_TYPE_HOME = 1;

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    public void loadBannerAd(RemoteDataSource.RemoteResultCallback<BannerAdEntity, Error> callback) {
        subscribe(repository.getApi().getBannerAds(CHANNEL_TYPE_HOME), callback);
    }
}
