package com.selsavex.zixun.ui.home.qijiahao;

import com.selsavex.zixun.model.home.qijiahao.QiJiaHaoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * Loads the accounts channel of the home feed.
 */
public class QiJiaHaoPresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public QiJiaHaoPresenter(BaseView view) {
        super(view);
    }

    public void loadChannelHome(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<QiJiaHaoEntity, Error> callback) {
        subscribe(repository.getApi().getQijiaHaoChannelHome(params), callback);
    }
}
