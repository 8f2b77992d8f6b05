package com.selsavex.zixun.ui.login.account;

import android.content.Intent;
import android.text.TextUtils;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.activity.UserActivity;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.account.repository.AccountRepository;
import com.selsavex.zixun.util.JsonUtils;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.utils.UserInfoStore;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Holds what the user typed on the account login screen and logs in with it. The login button is
 * enabled while both the account and the password are filled in.
 */
public class LoginByAccountPresenter extends BasePresenter<AccountRepository, LoginByAccountContract.LoginView> {

    private CharSequence account = "";
    private CharSequence password = "";
    private boolean passwordVisible;

    public LoginByAccountPresenter(AccountRepository repository, LoginByAccountContract.LoginView view) {
        super(repository, view);
    }

    public void start() {
        view.setClearAccountVisible(false);
        view.setClearPwdVisible(false);
        view.setPasswordVisible(passwordVisible);
        view.setAutoLoginChecked(true);
        view.setLoginButtonEnabled(false);
    }

    public void onAccountChanged(CharSequence text) {
        account = text;
        view.setClearAccountVisible(!TextUtils.isEmpty(text));
        updateLoginButton();
    }

    public void onPasswordChanged(CharSequence text) {
        password = text;
        view.setClearPwdVisible(!TextUtils.isEmpty(text));
        updateLoginButton();
    }

    private void updateLoginButton() {
        view.setLoginButtonEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password));
    }

    public void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        view.setPasswordVisible(passwordVisible);
    }

    /**
     * Opens the password reset by SMS, with the phone filled in when the account is one.
     */
    public void forgetPassword() {
        Intent intent = new Intent(view.getContext(), UserActivity.class);
        intent.putExtra("SingType", UserActivity.SingType.FORGET_PWD);
        if (JsonUtils.isMobile(account)) {
            intent.putExtra("mobile", account.toString());
        }
        view.getContext().startActivity(intent);
    }

    public void login(boolean autoLogin) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account.toString().trim());
        params.put("password", password.toString());
        params.put("auto_login", autoLogin ? 1 : 0);
        view.showProgress();
        request(repository.loginByAccount(params), new RemoteDataSource.RemoteResultCallback<LoginEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(LoginEntity entity) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                if (entity.isSuccess()) {
                    UserInfoStore.saveLogin(entity);
                    view.setLoginSuccessResult();
                    view.closePage();
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (view != null) {
                    view.hideProgress();
                }
            }
        });
    }

    /**
     * A new account is made by the first login with a phone and its SMS code, on the screen
     * below this one.
     */
    public void register() {
        ToastUtils.show("输入手机号，用验证码登录即可注册");
        view.closePage();
    }

    /**
     * The QQ SDK is not part of this app, so QQ login is not offered.
     */
    public void loginByQQ() {
        ToastUtils.show("暂不支持QQ登录");
    }

    /**
     * Asks WeChat for the user's authorisation; its answer comes back through the WeChat entry
     * screen.
     */
    public void loginByWeChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(view.getContext(), "YOUR_WECHAT_APP_ID", false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.transaction = "action.auth.wx.sign";
        api.sendReq(req);
    }

    public void skip() {
        view.closePage();
    }

    /**
     * The user logged in, here or on another screen: this screen is done.
     */
    public void handleLoginEvent() {
        if (UserSession.isLoggedIn()) {
            view.setLoginSuccessResult();
            view.closePage();
        }
    }

    /**
     * The answer of the QQ login screen; with no QQ login there is nothing to read from it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
