/*
 * First step of the phone change: the code goes to the phone already bound to the signed-in user,
 * so the phone field is hidden and getMobile reads the session instead. Once the server accepts
 * the code, a PhoneStepEvent with step 1 moves the change on, carrying no message.
 */
package com.selsavex.zixun.ui.user;

import android.view.View;

import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.account.CheckCodePassWordCEntity;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.user.event.PhoneStepEvent;
import com.selsavex.zixun.util.UserSession;

/**
 * Step 1 of the phone change: the user proves to own the bound phone with a code sent to it.
 */
public class PhoneChangeStep1Fragment extends PhoneCodeStepFragment {

    public static PhoneChangeStep1Fragment newInstance() {
        return new PhoneChangeStep1Fragment();
    }

    @Override
    protected void initData() {
        phoneEdit.setVisibility(View.GONE);
        String mobile = getMobile();
        // An eleven-digit number keeps its first three and last four digits, so 12345678901 shows
        // as 123****8901; any other length, including empty, shows unmasked.
        tipText.setText("当前绑定手机：" + (mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile));
    }

    @Override
    protected String getMobile() {
        UserEntity user = UserSession.getUserInfo();
        // A missing user or phone gives an empty string, which the base class's mobile check
        // rejects before any request is made.
        return user == null || user.getMobile() == null ? "" : user.getMobile();
    }

    @Override
    protected void submit(String mobile, String code) {
        presenter.verifyCode(mobile, code, new RemoteDataSource.RemoteResultCallback<CheckCodePassWordCEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CheckCodePassWordCEntity entity) {
                if (entity.isSuccess()) {
                    EventBus.getInstance().post(new PhoneStepEvent(1, ""));
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }
}
