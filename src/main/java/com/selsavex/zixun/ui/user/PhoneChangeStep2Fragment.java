/*
 * Second step: the user types the new phone, so getMobile reads the visible field on every call. A
 * successful change posts step 2 with the server's message, which the last step displays.
 */
package com.selsavex.zixun.ui.user;

import com.selsavex.core.EventBus;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.user.event.PhoneStepEvent;

/**
 * Step 2 of the phone change: the new phone and the code sent to it.
 */
public class PhoneChangeStep2Fragment extends PhoneCodeStepFragment {

    public static PhoneChangeStep2Fragment newInstance() {
        return new PhoneChangeStep2Fragment();
    }

    @Override
    protected void initData() {
        tipText.setText("请输入新的手机号");
    }

    @Override
    protected String getMobile() {
        // Trimmed so that stray spaces neither fail the mobile check nor reach the request.
        return phoneEdit.getText().toString().trim();
    }

    @Override
    protected void submit(String mobile, String code) {
        presenter.changeMobile(mobile, code, new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                // Only a success moves on; otherwise the server's message is toasted and the user
                // stays on this step.
                if (entity.isSuccess()) {
                    EventBus.getInstance().post(new PhoneStepEvent(2, entity.getMessage()));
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
