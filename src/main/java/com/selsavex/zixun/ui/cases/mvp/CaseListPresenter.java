/*
 * Each method builds one API call from the repository and hands it, with the caller's callback, to
 * subscribe from BasePresenter. Results go straight to that callback, and the view is not touched
 * here. fetchBanners is the one method that builds its own parameters.
 */
package com.selsavex.zixun.ui.cases.mvp;

import com.selsavex.zixun.model.cases.CaseAlbumResultEntity;
import com.selsavex.zixun.model.cases.CaseDetailEntity;
import com.selsavex.zixun.model.cases.CaseListEntity;
import com.selsavex.zixun.model.cases.CaseListLabelEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.util.UserSession;

import java.util.HashMap;

/**
 * The design cases' requests: a page of cases, the filter labels, the banner albums of the
 * user's city, and one case in detail.
 */
public class CaseListPresenter extends BasePresenter<RemoteDataSource, CaseListContract.CaseListView> {

    public CaseListPresenter(CaseListContract.CaseListView view) {
        super(view);
    }

    /**
     * The params map is sent unchanged, so the caller sets any paging or filter keys.
     */
    public void fetchCases(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<CaseListEntity, Error> callback) {
        subscribe(repository.getApi().getDesignCaseList(params), callback);
    }

    public void fetchLabels(RemoteDataSource.RemoteResultCallback<CaseListLabelEntity, Error> callback) {
        subscribe(repository.getApi().getCaseLabelCategories(), callback);
    }

    public void fetchBanners(RemoteDataSource.RemoteResultCallback<CaseAlbumResultEntity, Error> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The city code is read from UserSession on each call, so the next request follows a
        // changed city.
        params.put("city", UserSession.getCityCode());
        subscribe(repository.getApi().getDesignCaseAlbum(params), callback);
    }

    public void fetchCaseDetail(String id, RemoteDataSource.RemoteResultCallback<CaseDetailEntity, Error> callback) {
        // The id goes out exactly as given; CaseDetailActivity passes its intent extra, which may
        // be null.
        subscribe(repository.getApi().getDesignCaseDetail(id), callback);
    }
}
