/*
 * Sends the quick-login verification-code and login requests. Each method reads its parameters
 * from the view at call time and passes them to the account data source. The result reaches the
 * caller's callback through BasePresenter's subscribe.
 */
package com.selsavex.zixun.ui.login.quick;

import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.account.VerifyCodeEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.account.datasource.AccountDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

public class QuickLoginPresenter extends BasePresenter<AccountDataSource, QuickLoginContract.View2> {

    public QuickLoginPresenter(QuickLoginContract.View2 view) {
        super(view);
    }

    public void requestVerifyCode(RemoteDataSource.RemoteResultCallback<VerifyCodeEntity, Error> callback) {
        subscribe(source.getVerifyCode(view.getVerifyCodeParams()), callback);
    }

    public void requestLogin(RemoteDataSource.RemoteResultCallback<LoginEntity, Error> callback) {
        subscribe(source.loginByVerifyCode(view.getLoginParams()), callback);
    }
}
