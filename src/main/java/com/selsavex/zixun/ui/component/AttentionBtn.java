/*
 * Toggles a follow on a user. setAttentionState gives the button its user id and state, and
 * refreshView draws the selection and label from that state. onClick sends a Retrofit call and
 * stays disabled until the reply comes back. The state and label change only on a successful
 * response that has a body. A coin toast shows when the reply carries coins.
 */
package com.selsavex.zixun.ui.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follow / unfollow a user: "+ 关注" or "已关注". A tap asks the server (subscribe/attention or
 * subscribe/attention/cancel with attention_id) and, once it agrees, shows the new state and tells
 * the listener (1 followed, 0 not). Logged out, a tap opens the login screen.
 */
public class AttentionBtn extends AppCompatTextView implements View.OnClickListener {

    public interface AttentionChangeListener {
        void onAttentionChanged(int state);
    }

    private String userId;
    /**
     * 1 means followed. Any other value draws as not followed, and a tap on it asks to follow.
     */
    private int state;
    private AttentionChangeListener listener;

    public AttentionBtn(Context context) {
        this(context, null);
    }

    public AttentionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        // Run at construction so a new button shows the follow label while state is still 0.
        refreshView();
    }

    public void setAttentionState(String userId, int state) {
        this.userId = userId;
        this.state = state;
        refreshView();
    }

    public void setAttentionChangeListener(AttentionChangeListener listener) {
        this.listener = listener;
    }

    private void refreshView() {
        setSelected(state == 1);
        setText(state == 1 ? R.string.attention_done : R.string.attention_add);
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.isLoggedIn()) {
            getContext().startActivity(LoginByPhoneActivity.createIntent(getContext()));
            return;
        }
        // With no user set there is nothing to send, so the tap does nothing.
        if (userId == null) {
            return;
        }
        // Example: state 1 gives newState 0, so cancelAttentionCall is sent; state 0 gives
        // newState 1, so attentionCall is sent.
        final int newState = state == 1 ? 0 : 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("attention_id", userId);
        Call<CoinEntity> call = newState == 1
                ? ApiService.getService().attentionCall(params)
                : ApiService.getService().cancelAttentionCall(params);
        // A disabled view takes no clicks, so no second request can start before this one ends.
        setEnabled(false);
        call.enqueue(new Callback<CoinEntity>() {
            @Override
            public void onResponse(Call<CoinEntity> call, Response<CoinEntity> response) {
                // Re-enabled on every reply, so the button never stays disabled.
                setEnabled(true);
                CoinEntity result = response.body();
                // An HTTP error or an empty body leaves the state and the listener untouched.
                if (!response.isSuccessful() || result == null) {
                    ToastUtils.show("操作失败");
                    return;
                }
                state = newState;
                refreshView();
                // The coin toast shows only when the reply grants coins; the value is cast to int
                // for it.
                if (result.getCoin() > 0) {
                    ToastUtils.showCoinToast("关注成功", (int) result.getCoin());
                }
                if (listener != null) {
                    listener.onAttentionChanged(newState);
                }
            }

            @Override
            public void onFailure(Call<CoinEntity> call, Throwable t) {
                setEnabled(true);
                ToastUtils.show("网络不给力");
            }
        });
    }
}
