/*
 * Fills the account screen twice on each resume: first from the session held by UserSession, then
 * again after getLoginInfo answers and UserInfoStore.saveLogin stores the fresh details. The one
 * request Disposable is shared between resumes and onDestroy, so at most one request is live and
 * none outlives the screen. showUser finishes the screen whenever the session has no user.
 */
package com.selsavex.zixun.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.source.user.UserRepository;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.user.MobileBindingActivity;
import com.selsavex.zixun.ui.user.PhoneChangeActivity;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.utils.UserInfoStore;
import com.qjzx.o2o.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in user's account: avatar, nickname and bound phone. The phone row binds a phone
 * when there is none and changes it otherwise. The details are read again from the server each
 * time the screen shows.
 */
public class AccountManagerActivity extends BaseActivity {

    private JiaSimpleDraweeView avatarView;
    private TextView nickNameView;
    private TextView phoneView;
    /**
     * The pending login-info request, or the last finished one; disposing it stops its callbacks.
     */
    private Disposable request;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountManagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("账号管理");
        avatarView = (JiaSimpleDraweeView) findViewById(R.id.account_avatar);
        nickNameView = (TextView) findViewById(R.id.account_nickname);
        phoneView = (TextView) findViewById(R.id.account_phone);
        findViewById(R.id.account_phone_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a phone bound in the meantime leads to the change screen.
                // A missing user counts as having no phone and opens binding.
                UserEntity user = UserSession.getUserInfo();
                if (user == null || TextUtils.isEmpty(user.getMobile())) {
                    startActivity(MobileBindingActivity.createIntent(AccountManagerActivity.this));
                } else {
                    startActivity(new Intent(AccountManagerActivity.this, PhoneChangeActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the network call so the screen shows stored data at once, and closes at once
        // if the user is gone.
        showUser();
        // Without this, a quick pause and resume would leave two requests racing to update the
        // views.
        if (request != null) {
            request.dispose();
        }
        request = new UserRepository().getLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity entity) throws Exception {
                        // The login check drops an answer that arrives after logout, so it is
                        // neither saved nor shown.
                        if (entity.isSuccess() && UserSession.isLoggedIn()) {
                            UserInfoStore.saveLogin(entity);
                            showUser();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; the screen keeps showing the session's data.
                        throwable.printStackTrace();
                    }
                });
    }

    private void showUser() {
        UserEntity user = UserSession.getUserInfo();
        if (user == null) {
            finish();
            // finish() does not stop this method, so the return keeps the null user away from the
            // views.
            return;
        }
        avatarView.setImageUrl(user.getAbsolute_face_image_url());
        nickNameView.setText(user.getNike_name());
        // TextUtils.isEmpty covers both null and empty, and shows the unbound label in either
        // case.
        phoneView.setText(TextUtils.isEmpty(user.getMobile()) ? "未绑定" : user.getMobile());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.dispose();
        }
    }

    @Override
    public String getPageName() {
        return "page_account_manager";
    }
}
