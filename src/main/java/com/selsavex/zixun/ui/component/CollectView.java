/*
 * Keeps the collected flag and shows it as the view's selected state. onClick turns it into a
 * collect or cancelCollect request built from the entity_id and entity_type set by init. The
 * request runs on the io scheduler, and its reply is handled on the main thread. A requesting flag
 * allows one request at a time. setCollectState serves both as the outside way to show a known
 * state and as the step a successful reply takes.
 */
package com.selsavex.zixun.ui.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.selsavex.core.network.callback.NetworkErrorCallback;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.util.UserSession;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * A collect button with its count: a tap collects or uncollects the item given to init (its id
 * and entity type) and tells the listener once the server agrees. Signed out, a tap opens login.
 */
public class CollectView extends AppCompatTextView implements View.OnClickListener {

    private String entityId;
    private int entityType;
    private boolean collected;
    /**
     * True from a tap until its reply or error arrives; taps in between are ignored.
     */
    private boolean requesting;
    private OnCollectedStateListener listener;

    public interface OnCollectedStateListener {
        void onCollected();

        void onUncollected();
    }

    public CollectView(Context context) {
        this(context, null);
    }

    public CollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Must come before any tap; otherwise entity_id is sent as null and entity_type as 0.
     */
    public void init(String id, int type) {
        entityId = id;
        entityType = type;
    }

    /**
     * Sets only the flag and the selection; the listener is not called.
     */
    public void setCollectState(boolean collected) {
        this.collected = collected;
        setSelected(collected);
    }

    public void setOnCollectedStateListener(OnCollectedStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.isLoggedIn()) {
            getContext().startActivity(LoginByPhoneActivity.createIntent(getContext()));
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_id", entityId);
        params.put("entity_type", entityType);
        // The target state is fixed at tap time. Example: collected false gives collect true, so
        // the collect endpoint is called.
        final boolean collect = !collected;
        Flowable<BaseEntity> request = collect ? ApiService.getApi().collect(params) : ApiService.getApi().cancelCollect(params);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        // Cleared before the success check, so a reply with isSuccess false still
                        // frees the view for a new tap while the shown state stays as it was.
                        requesting = false;
                        if (entity.isSuccess()) {
                            setCollectState(collect);
                            if (listener != null) {
                                if (collect) {
                                    listener.onCollected();
                                } else {
                                    listener.onUncollected();
                                }
                            }
                        }
                    }
                }, new NetworkErrorCallback() {
                    @Override
                    public void onError(Error error) {
                        // An error only frees the view for another tap; the state and listener are
                        // left alone.
                        requesting = false;
                    }
                });
    }
}
