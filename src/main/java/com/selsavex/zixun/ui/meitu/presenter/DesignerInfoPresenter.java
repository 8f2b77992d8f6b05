/*
 * Makes one request: getCaseInfo passes the case id to RemoteDataSource's getPictureCaseInfo, and
 * subscribe hands the result or the failure to the caller's callback. The presenter holds no state
 * of its own.
 */
package com.selsavex.zixun.ui.meitu.presenter;

import com.selsavex.zixun.model.meitu.PictureCaseInfoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

/**
 * Loads the design case behind a picture: its designer and its pictures.
 */
public class DesignerInfoPresenter extends BasePresenter<RemoteDataSource, DesignerInfoContract.DesignerInfoView> {

    public DesignerInfoPresenter(DesignerInfoContract.DesignerInfoView view) {
        super(view);
    }

    public void getCaseInfo(String caseId, RemoteResultCallback<PictureCaseInfoEntity, Error> callback) {
        subscribe(getApi().getPictureCaseInfo(caseId), callback);
    }
}
