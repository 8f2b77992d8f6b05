package com.selsavex.zixun.ui.home.homepage.presenter;

import com.selsavex.zixun.model.home.InformationListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

/**
 * Loads the recommended articles of the home feed.
 */
public class RecommendPresenter extends BasePresenter<RemoteDataSource, BaseView> {

    private static final String RECOMMEND_URL = "information/recommend";

    public RecommendPresenter(BaseView view) {
        super(view);
    }

    public void loadRecommend(int pageIndex, RemoteDataSource.RemoteResultCallback<InformationListEntity, Error> callback) {
        subscribe(repository.getApi().getInformationListFromUrl(RECOMMEND_URL, false, pageIndex), callback);
    }
}
