/*
 * Makes one request for all city areas. Success hands the entity to onCityListLoaded and failure
 * calls showLoadError; while view is null, both do nothing.
 */
package com.selsavex.zixun.ui.city;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.city.CityListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.city.CityDataSource;

/**
 * Fetches the cities the app serves, and the hot ones, from the server.
 */
public class CityListPresenter extends BasePresenter<CityDataSource, CityListContract.View> {

    public CityListPresenter(CityDataSource source, CityListContract.View view) {
        super(source, view);
    }

    public void fetchCityList() {
        request(source.getAllCityAreas(), new RemoteDataSource.RemoteResultCallback<CityListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CityListEntity entity) {
                // The entity is passed on without checking any success flag in it.
                if (view != null) {
                    view.onCityListLoaded(entity);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (view != null) {
                    // The Error details are not passed on; the view only learns that loading
                    // failed.
                    view.showLoadError();
                }
            }
        });
    }
}
