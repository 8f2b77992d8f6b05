/*
 * Sets a new password as the last step of a password reset. The user id, the SMS code and the type
 * arrive as fragment arguments, built by createArguments or carried as the hosting activity's
 * extras. The click handler checks the password's length and its repeat, then sends all four
 * values to resetPassword off the main thread. Success closes the activity, and any other answer
 * is shown as a toast.
 */
package com.selsavex.zixun.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.fragment.base.BaseFragment;
import com.selsavex.zixun.model.BaseEntity;
import com.qjzx.o2o.R;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The last step of the password reset: the new password, typed twice, is set with the SMS code
 * of the step before.
 */
public class NewPasswordFragment extends BaseFragment implements View.OnClickListener {

    private EditText passwordEdit;
    private EditText confirmEdit;

    /**
     * These keys must match the ones read in onClick. A key that is missing is sent as null.
     */
    public static Bundle createArguments(String userId, String code, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("code", code);
        bundle.putString("type", type);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_password, null);
        initHeaderViews(rootView);
        titleText.setText("设置新密码");
        passwordEdit = (EditText) rootView.findViewById(R.id.new_pwd);
        confirmEdit = (EditText) rootView.findViewById(R.id.new_pwd_again);
        rootView.findViewById(R.id.new_pwd_submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String password = passwordEdit.getText().toString();
        // The length counts every character, untrimmed, and must be 6 to 16 inclusive: "12345" is
        // refused and "123456" passes.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show("密码为6-16位");
        } else if (!password.equals(confirmEdit.getText().toString())) {
            ToastUtils.show("两次输入的密码不一致");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", getArguments().getString("user_id"));
            params.put("code", getArguments().getString("code"));
            params.put("type", getArguments().getString("type"));
            params.put("password", password);
            // The request runs on the io scheduler, and its result comes back on the main thread,
            // where the toasts and finish are called.
            addDisposable(ApiService.getApi().resetPassword(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity entity) throws Exception {
                            if (entity.isSuccess()) {
                                ToastUtils.show("密码设置成功");
                                // Finishing closes the hosting activity and every page it holds.
                                getActivity().finish();
                            } else {
                                ToastUtils.show(entity.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any request error shows the same network message, without its
                            // details.
                            ToastUtils.show("网络异常，请稍后再试");
                        }
                    }));
        }
    }

    @Override
    protected String getPageName() {
        return "page_new_password";
    }
}
