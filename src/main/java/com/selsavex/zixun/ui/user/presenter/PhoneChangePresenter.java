package com.selsavex.zixun.ui.user.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.account.CheckCodePassWordCEntity;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * The requests of the phone change: an SMS code to a phone, the check of the code sent to the
 * bound phone, and the change to the new phone with its code.
 */
public class PhoneChangePresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public PhoneChangePresenter(BaseView view) {
        super(view);
    }

    public void sendCode(String mobile, RemoteDataSource.RemoteResultCallback<VerifyCodeEntity, Error> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        subscribe(repository.getApi().sendMobileCode(params), callback);
    }

    public void verifyCode(String mobile, String code, RemoteDataSource.RemoteResultCallback<CheckCodePassWordCEntity, Error> callback) {
        view.showProgress();
        subscribe(repository.getApi().verifyMobileCode(codeParams(mobile, code)), callback);
    }

    public void changeMobile(String mobile, String code, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        view.showProgress();
        subscribe(repository.getApi().updateMobileWithCode(codeParams(mobile, code)), callback);
    }

    private HashMap<String, Object> codeParams(String mobile, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        return params;
    }
}
