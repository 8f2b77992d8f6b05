/*
 * Base fragment providing an event-bus subscription, analytics page tracking, shared header views
 * and header actions. Each created view subscribes to EventBus on the main thread and routes
 * non-null events to onEvent. That subscription is removed when the view is destroyed, and the
 * whole CompositeDisposable is disposed in onDestroy. Page tracking pairs trackPageStart in
 * onResume, skipped while hidden, with trackPageEnd in onPause. The pageTracked flag makes starts
 * and ends alternate. The tracker is fetched in onCreate and cleared in onDestroy, so tracking
 * calls outside that span do nothing.
 */
package com.selsavex.zixun.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavex.analytics.page.LifecycleListener;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.bridge.HeadCallback;
import com.selsavex.zixun.ui.mine.MyCollectionActivity;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.selsavex.zixun.util.UserSession;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.selsavex.zixun.widget.ZXWebView;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BaseFragment extends Fragment implements LifecycleListener, HeadCallback {

    /**
     * Toggled by markHidden and markVisible; onResume skips trackPageStart while it is true.
     */
    protected boolean hidden;
    /**
     * Makes starts and ends alternate, so a second start without an end is ignored.
     */
    protected boolean pageTracked;    // 是否已经track了

    /**
     * Simple name of the runtime class, so each subclass gets its own tag.
     */
    protected final String tag = this.getClass().getSimpleName();
    protected View rootView;

    /**
     * Created lazily by addDisposable and stays null until the first non-null disposable arrives.
     */
    private CompositeDisposable disposables;
    /**
     * The current view's subscription, kept so that onDestroyView can remove only that one.
     */
    private Disposable eventDisposable;

    protected AnalyticsTracker tracker;

    // header views
    protected RelativeLayout headerLayout;
    protected TextView titleText;
    protected ImageView titleImage;
    protected ImageView leftImage;
    protected TextView leftText;
    protected ImageView rightImage;
    protected TextView rightText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new subscription is added each time a view is created. It is disposed when the view
        // is destroyed.
        eventDisposable = subscribeEvents();
        addDisposable(eventDisposable);
    }

    protected void addDisposable(Disposable disposable) {
        // A null disposable, such as a null result from an overriding subscribeEvents, is ignored.
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Subclasses may override this; returning null means no subscription is kept.
     */
    protected Disposable subscribeEvents() {
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        if (event != null) {
                            BaseFragment.this.onEvent(event);
                        }
                    }
                });
    }

    /**
     * Called on the main thread for every non-null bus event while the view exists.
     */
    protected void onEvent(Object event) {
        // for subclass
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = MyApp.getInstance().getTracker();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventDisposable != null && disposables != null) {
            // In RxJava 2, CompositeDisposable.remove also disposes what it removes, so events
            // stop reaching onEvent once the view is gone.
            disposables.remove(eventDisposable);
            eventDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Disposes every subscription still held, including any added by subclasses through
            // addDisposable.
            disposables.dispose();
        }
        tracker = null;
    }

    @Override
    public void logout() {
        UserSession.logout((ZXWebView.LogoutInterface) null);
    }

    /**
     * 打开登录
     */
    @Override
    public void openLoginPage() {
        // Does nothing when the fragment is detached, because no activity is available to start
        // the login screen.
        if (getActivity() == null) {
            return;
        }
        // 跳转到登录界面
        startActivity(LoginByPhoneActivity.createIntent(getActivity()));
    }

    @Override
    public void onHeadAction() {

    }

    protected void initHeaderViews(View rootView) {
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_heade);
        titleText = (TextView) rootView.findViewById(R.id.heade_title_text);
        titleImage = (ImageView) rootView.findViewById(R.id.heade_title_img);
        leftImage = (ImageView) rootView.findViewById(R.id.heade_left_img);
        leftText = (TextView) rootView.findViewById(R.id.heade_left_text);
        rightText = (TextView) rootView.findViewById(R.id.heade_right_text);
        rightImage = (ImageView) rootView.findViewById(R.id.heade_right_img);
    }

    @Override
    public void goBack() {
        // Requires an attached activity, because getActivity() is used without a null check.
        getActivity().onBackPressed();
    }

    @Override
    public void openCollects() {
        // 看我的收藏
        startActivity(new Intent(getActivity(), MyCollectionActivity.class));
    }

    @Override
    public void markHidden() {
        hidden = true;
    }

    @Override
    public void markVisible() {
        hidden = false;
    }

    /**
     * Defaults to the full class name; subclasses override it to report a shorter page name.
     */
    protected String getPageName() {
        return this.getClass().getName();
    }

    /**
     * 开始界面统计
     */
    @Override
    public void trackPageStart() {
        if (!pageTracked && tracker != null) {
            ObjectInfo po = new ObjectInfo();
            // The default empty tracking id means no object id is attached to the page start.
            if (!TextUtils.isEmpty(getTrackingId())) {
                po.putObjectId(getTrackingId());
            }
            tracker.trackPageStart(getPageName(), null, po);
            pageTracked = true;
        }
    }

    /**
     * 结束界面统计
     */
    @Override
    public void trackPageEnd() {
        if (pageTracked && tracker != null) {
            tracker.trackPageEnd(getPageName(), null);
            pageTracked = false;
        }
    }

    protected String getTrackingId() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not start tracking on resume.
        if (!hidden) {
            trackPageStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause; pageTracked and the tracker check decide whether an end is
        // actually sent.
        trackPageEnd();
    }
}
