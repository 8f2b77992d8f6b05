/*
 * Renders a vote toggle with a count, flips the vote on tap before any reply arrives, and sends a
 * support or cancel request whose callback lands back in this view. A tap calls toggleVote, which
 * sends a logged-out user to phone login and otherwise updates voted and voteCount, notifies the
 * listener, redraws and enqueues a request kept in lastCall. onResponse only shows a coin toast,
 * while onFailure undoes the flip for the newest request alone. bind sets the entity and initial
 * state, and getVoteParams needs it to have run.
 */
package com.selsavex.zixun.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.AppStyleables;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback, so every request it enqueues reports back to onResponse or
 * onFailure here.
 */
public class VoteBtn extends LinearLayout implements Callback<CoinEntity> {

    public interface VoteChangeListener {
        /**
         * Receives the entity type and the count after each local change, including a revert from
         * onFailure.
         */
        void onVoteChanged(int entityType, int voteCount);
    }

    private String entityId;

    private int entityType;

    private int voteCount;

    private boolean voted;

    private View iconVote;

    private TextView tvVote;

    private VoteChangeListener voteChangeListener;

    private int layoutRes = R.layout.layout_vote_btn_default;

    /**
     * Each toggle replaces this call, and onFailure compares against it to ignore failures of
     * older requests.
     */
    private Call<CoinEntity> lastCall;

    /**
     * This constructor inflates no layout, so tvVote and iconVote stay null; only the attribute
     * constructor sets them up.
     */
    public VoteBtn(Context context) {
        super(context);
    }

    public VoteBtn(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleables.VoteBtn);
        // Entry 0 of the styleable picks the layout to inflate, falling back to the default vote
        // layout.
        layoutRes = typedArray.getResourceId(0, layoutRes);
        View view = inflate(context, layoutRes, this);

        // getDimension returns pixels and setTextSize(float) expects sp, so the value is converted
        // back; the default is 11sp turned into pixels first, so a missing attribute still yields
        // 11sp.
        float textSize = ScreenUtils.pxToSp(typedArray.getDimension(1, ScreenUtils.spToPx(11.0F)));

        tvVote = (TextView) view.findViewById(R.id.tv_vote);
        tvVote.setTextSize(textSize);
        iconVote = view.findViewById(R.id.icon_vote);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The toggle runs before the enabled state is set, so a logged-in user with
                // voteClickDisabled set gets this one counted tap before the button disables
                // itself.
                toggleVote();
                if (UserSession.isLoggedIn()) {
                    if (voteClickDisabled) {
                        setEnabled(false);
                    } else {
                        setEnabled(true);
                    }
                } else {
                    setEnabled(true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        typedArray.recycle();
    }


    boolean voteClickDisabled;

    public void setVoteClickCanNoUse(boolean b) {
        voteClickDisabled = b;
    }

    /**
     * Flips voted and adjusts voteCount at once, before the request completes. onResponse does not
     * touch voted or voteCount; onFailure reverts the change.
     */
    public synchronized void toggleVote() {
        if (!UserSession.isLoggedIn()) { //用户未登录
            getContext().startActivity(LoginByPhoneActivity.createIntent(getContext()));
            return;
        }
        if (voted) {
            voted = !voted;
            // The count is floored at zero, so cancelling with a count of 0 leaves it at 0.
            if (voteCount > 0)
                voteCount--;
            cancelVote();
        } else {
            voted = !voted;
            // Example: an unvoted count of 5 becomes voted with 6 before the support request is
            // sent.
            voteCount++;
            requestVote();
        }
        if (voteChangeListener != null) {
            voteChangeListener.onVoteChanged(entityType, voteCount);
        }
        refreshView();
    }

    public void bind(String entityId, int entityType, int voteCount, boolean voted) {
        this.entityId = entityId;
        this.entityType = entityType;
        this.voteCount = voteCount;
        this.voted = voted;
        refreshView();
    }


    private void refreshView() {
        tvVote.setSelected(voted);
        iconVote.setSelected(voted);
        // A zero or negative count shows the placeholder label instead of a number.
        if (voteCount <= 0) {
            tvVote.setText("点赞");
        } else {
            tvVote.setText(CountFormatter.format(voteCount));
        }
    }

    /**
     * Support and cancel requests send the same two fields, taken from the last bind.
     */
    public HashMap<String, Object> getVoteParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", entityId);
        params.put("entity_type", entityType);
        return params;
    }

    @Override
    public void onResponse(Call<CoinEntity> call, Response<CoinEntity> response) {
        // A successful reply changes no state here; only a positive coin reward produces a toast,
        // with the coin value cast to int.
        if (response.body() != null) {
            CoinEntity result = response.body();
            if (result != null && result.getCoin() > 0) {
                ToastUtils.showCoinToast("点赞成功", (int) result.getCoin());
            }
        }
    }

    @Override
    public void onFailure(Call<CoinEntity> call, Throwable t) {
        // A request that a later tap has followed is not reverted; the later one decides.
        if (call != lastCall) {
            return;
        }
        // Reverses the change made on tap. Example: a support tap took 5 unvoted to 6 voted; the
        // failure flips voted back to false and takes the count back to 5.
        synchronized (this) {
            voted = !voted;
            if (voted) {
                voteCount++;
            } else if (voteCount > 0) {
                voteCount--;
            }
        }
        if (voteChangeListener != null) {
            voteChangeListener.onVoteChanged(entityType, voteCount);
        }
        refreshView();
    }

    public void setVoteChangeListener(VoteChangeListener voteChangeListener) {
        this.voteChangeListener = voteChangeListener;
    }

    private void requestVote() {
        // The new call replaces lastCall before it is enqueued, so a later failure of an earlier
        // request no longer matches.
        lastCall = ApiService.getService().supportCall(getVoteParams());
        lastCall.enqueue(this);
    }

    private void cancelVote() {
        lastCall = ApiService.getService().cancelSupportCall(getVoteParams());
        lastCall.enqueue(this);
    }
}
