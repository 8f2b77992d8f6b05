package com.selsavex.zixun.ui.user.presenter;

import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.user.contract.MobileBindingContract;

/**
 * Sends the SMS code (with the image captcha when the server asked for one), fetches a new image
 * captcha, and binds the phone.
 */
public class MobileBindingPresenter extends BasePresenter<RemoteDataSource, MobileBindingContract.MobileBindingView> {

    public MobileBindingPresenter(MobileBindingContract.MobileBindingView view) {
        super(view);
    }

    public void sendCode(RemoteDataSource.RemoteResultCallback callback) {
        subscribe(repository.getApi().sendMobileCode(view.getSendCodeParams()), callback);
    }

    public void fetchCaptcha(RemoteDataSource.RemoteResultCallback callback) {
        subscribe(repository.getApi().getCaptcha(), callback);
    }

    public void bindAccount(RemoteDataSource.RemoteResultCallback callback) {
        subscribe(repository.getApi().applyMergeAccount(view.getBindParams()), callback);
    }
}
