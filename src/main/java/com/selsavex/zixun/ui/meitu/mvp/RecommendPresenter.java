/*
 * Each method passes one RemoteDataSource request and the caller's callback to subscribe. The
 * presenter keeps no state, so tracking whether a recommendation is liked is left to the caller.
 * support and cancelSupport send the same parameters, built by getSupportParams, to the like and
 * unlike requests.
 */
package com.selsavex.zixun.ui.meitu.mvp;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.meitu.RecommendEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * The daily picture recommendation and its like.
 */
public class RecommendPresenter extends BasePresenter<RemoteDataSource, MeituContract.View2> {

    public RecommendPresenter(MeituContract.View2 view) {
        super(view);
    }

    public void getRecommend(RemoteResultCallback<RecommendEntity, Error> callback) {
        subscribe(getApi().getPictureRecommend(), callback);
    }

    public void support(String id, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(getApi().support(getSupportParams(id)), callback);
    }

    public void cancelSupport(String id, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(getApi().cancelSupport(getSupportParams(id)), callback);
    }

    /**
     * A recommendation is liked as a picture (entity_type 2) under its own id.
     */
    private HashMap<String, Object> getSupportParams(String id) {
        // A fresh map is built for each call, so a like and an unlike in flight never share
        // parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", id);
        params.put("entity_type", 2);
        return params;
    }
}
