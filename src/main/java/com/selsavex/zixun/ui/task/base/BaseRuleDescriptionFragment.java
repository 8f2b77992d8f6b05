/*
 * A bottom-sheet dialog base showing a title and a description, closed by tapping the close icon.
 * The layout is inflated and bound only once per instance, and later onCreateView calls return
 * that same root. On the first onViewCreated it subscribes to the app-wide EventBus on the main
 * thread, then calls the subclass's initViews, and a flag stops both from running again.
 * onDestroyView unbinds the views and disposes the collected subscriptions. The lifecycle
 * overrides wrap each super call in NBS tracing calls.
 */
package com.selsavex.zixun.ui.task.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.ui.base.BaseBottomSheetDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@NBSInstrumented
public abstract class BaseRuleDescriptionFragment extends BaseBottomSheetDialogFragment {

    private Unbinder unbinder;
    private View rootView;

    @BindView(R.id.title_tv)
    protected TextView mTitle;
    @BindView(R.id.des_tv)
    protected TextView mDes;

    /**
     * Set true after the first onViewCreated, so subscribeData and initViews run at most once per
     * fragment instance even when the view is recreated.
     */
    private boolean dataLoaded = false;
    /**
     * Created lazily by addDisposable, so it stays null until the first non-null disposable
     * arrives.
     */
    private CompositeDisposable disposables;

    /**
     * Stored for subclasses; this class itself never reads it.
     */
    protected String rule;

    @OnClick(R.id.close_icon)
    void close() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment");
        // Inflate and bind only when there is no cached root, so the bound fields keep pointing at
        // the same view objects across calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rule_description, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        if (rootView != null) {
            // A reused root can still be attached to the container of an earlier view, and Android
            // throws if a view that has a parent is added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment");
            return rootView;
        }
        // Reached only if rootView is still null after the inflate step above.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // subscribeData runs before initViews, so the subscription already exists when subclass
        // setup code runs.
        if (!dataLoaded) {
            addDisposable(subscribeData());
            initViews();
            dataLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An exception from unbinding or disposing is printed and swallowed, so the rest of the
        // teardown still completes.
        try {
            if (unbinder != null)
                unbinder.unbind();
            if (disposables != null)
                disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored, for example when an override of subscribeData returns null. Once the
     * composite has been disposed in onDestroyView, RxJava disposes any disposable added
     * afterwards right away.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Called once, from the first onViewCreated, after the bus subscription has been made.
     */
    protected abstract void initViews();

    /**
     * Receives every object posted to the shared bus, switched to the main thread. Null events are
     * dropped, and all others go to onDataLoaded.
     */
    protected Disposable subscribeData() {
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null)
                            onDataLoaded(o);
                    }
                });
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogStyle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end mark comes after it, so the timing
        // covers the base class work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.ui.task.base.BaseRuleDescriptionFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * No-op by default; subclasses override it to react to bus events.
     */
    protected void onDataLoaded(Object o) {
    }

}
