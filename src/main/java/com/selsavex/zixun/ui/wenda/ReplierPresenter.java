/*
 * Presenter for the replier list that loads repliers and submits a reply. It is bound to
 * CoinExchangeContract.CoinExchangeView and takes both request parameter maps from that view.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.wenda.ReplierListEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

public class ReplierPresenter extends BasePresenter<WendaApi,CoinExchangeContract.CoinExchangeView> {

    public ReplierPresenter(CoinExchangeContract.CoinExchangeView view) {
        super(view);
    }


    public void loadReplierList(final RemoteResultCallback<ReplierListEntity, Error> callback) {
        subscribe(repository.getReplierList(view.getReplierListParams()), callback);
    }

    public void submitReply(String userId, final RemoteResultCallback<BaseEntity, Error> callback) {
        // userId is not sent directly; the view's getSubmitParams builds the request map from it.
        subscribe(repository.submitReply(view.getSubmitParams(userId)), callback);
    }

}
