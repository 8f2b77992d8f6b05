package com.selsavex.zixun.source.account.datasource;

import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Login by phone: sends the SMS code to the phone, then logs in with the phone and that code.
 */
public class AccountDataSource extends RemoteDataSource {

    public Flowable<VerifyCodeEntity> getVerifyCode(HashMap params) {
        return getApi().sendMobileCode(params);
    }

    public Flowable<LoginEntity> loginByVerifyCode(HashMap params) {
        return getApi().login(params);
    }
}
