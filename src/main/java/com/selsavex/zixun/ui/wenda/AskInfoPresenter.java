/*
 * Presenter that loads the ask-info data with a single parameterless WendaApi repository request,
 * handing it and the callback to the inherited subscribe; it keeps no state of its own.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.wenda.AskInfoEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

public class AskInfoPresenter extends BasePresenter<WendaApi,AskInfoContract.AskInfoView>{

    public AskInfoPresenter(AskInfoContract.AskInfoView view) {
        super(view);
    }


    public void loadAskInfo(final RemoteResultCallback<AskInfoEntity, Error> callback) {
        subscribe(repository.getAskInfo(), callback);
    }

}
