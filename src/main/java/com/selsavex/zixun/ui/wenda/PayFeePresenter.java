/*
 * Presenter for FeePayDialog that fetches payment parameters: submitPayFee passes the dialog's
 * HashMap to the repository and hands the request and callback to the inherited subscribe. The
 * dialog calls release on it in onDestroy.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.wenda.PayFeeParamEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class PayFeePresenter extends BasePresenter<WendaApi,FeePayContract.FeePayView> {

    public PayFeePresenter(FeePayContract.FeePayView view) {
        super(view);
    }


    public void submitPayFee(
            final HashMap params,
            final RemoteResultCallback<PayFeeParamEntity, Error> callback) {
        subscribe(repository.getPayFeeParams(params), callback);
    }
}
