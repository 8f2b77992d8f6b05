/*
 * Base for MVP screen fragments, built on AbstractTrackedFragment's page tracking. The getLayoutId
 * layout is inflated and bound once per instance and reused when the view is recreated. The first
 * onViewCreated subscribes to the EventBus and then runs initViews and initData. onDestroy
 * releases the binding and the collected disposables and resets the cached state. The class also
 * offers child-fragment replacement, one-at-a-time dialog display by class tag, view lookup, login
 * navigation and progress forwarding to a hosting BaseActivity.
 */
package com.selsavex.zixun.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsavex.core.EventBus;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.core.mvp.ProgressView;
import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.selsavex.zixun.ui.login.phone.LoginByPhoneActivity;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@NBSInstrumented
public abstract class BaseFragment<P extends BasePresenter> extends AbstractTrackedFragment<P> implements ProgressView {

    protected final String tag = getClass().getSimpleName();
    private View contentView;
    private Unbinder unbinder;
    private boolean initialized = false;
    /**
     * Child fragment manager assigned in onCreateView; replaceFragment and showDialog dereference
     * it, so they must not be called before the view is first created.
     */
    private FragmentManager fragmentManager;
    /**
     * Created lazily by addDisposable and set back to null in onDestroy, so a later add starts a
     * fresh container.
     */
    private CompositeDisposable disposables;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected final void replaceFragment(Fragment fragment) {
        // The child manager's container with id fragment_container must exist in this fragment's
        // view.
        FragmentTransaction trx = fragmentManager.beginTransaction();
        trx.replace(R.id.fragment_container, fragment);
        // Commits only while state is not saved and the fragment is not already added; otherwise
        // the transaction is dropped and nothing changes.
        if (!fragmentManager.isStateSaved() && !fragment.isAdded()) {
            trx.commitAllowingStateLoss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // to tack fragment start metric
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragment");
        // Refreshed on every view creation, so it always refers to this fragment's child manager.
        fragmentManager = getChildFragmentManager();
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, contentView);
        }
        if (contentView != null) {
            // A cached view may still sit in the old container; it is detached because a View can
            // have only one parent.
            ViewGroup viewGroup = (ViewGroup) contentView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(contentView);
            }
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.base.BaseFragment");
            return contentView;
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.base.BaseFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            // Done only on the first view creation, like initViews and initData, so recreating the
            // view does not add a second EventBus subscriber.
            addDisposable(createSubscription());
            initViews();
            initData();
            initialized = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception is logged rather than thrown. If unbind throws, dispose is skipped, but
        // the fields below are still reset.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
            if (disposables != null) {
                disposables.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing these means that a new view on this instance is inflated, bound, subscribed and
        // initialized again.
        contentView = null;
        unbinder = null;
        disposables = null;
        initialized = false;
    }

    protected void addDisposable(Disposable disposable) {
        // A null value, for example from a createSubscription override that returns null, is
        // ignored.
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected Disposable createSubscription() {
        // Each EventBus item is delivered to onEvent on the main thread, and null items are
        // skipped. Subclasses can override this method to return null and receive no events.
        return EventBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            onEvent(o);
                        }
                    }
                });
    }

    @Override
    public void showProgress() {
        // Progress is forwarded only while this fragment is visible and its host is a
        // BaseActivity; otherwise the call does nothing.
        if (isVisible() && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (isVisible() && getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    protected View findViewById(int id) {
        // Returns null before onCreateView and after onDestroy, when no view is cached.
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    public void openLoginPage() {
        if (getActivity() != null) {
            startActivity(LoginByPhoneActivity.createIntent(getActivity()));
        }
    }

    public final void showDialog(final BaseCommonDialogFragment dialog) {
        try {
            // The dialog's simple class name serves as its tag, so each dialog class is tracked as
            // a single instance.
            final String tag = dialog.getClass().getSimpleName();

            FragmentTransaction trx = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(tag);
            if (prev != null) {
                // An earlier instance found by the tag is removed within the same transaction as
                // the new show.
                trx.remove(prev);
            }
            trx.addToBackStack(null);

            // only show when no earlier instance of this dialog is still active
            if (prev == null || !prev.isAdded() && !prev.isVisible() && !prev.isRemoving()) {
                // && binds tighter than ||, so the dialog shows when there is no earlier instance,
                // or when that instance is not added, not visible and not being removed. An
                // earlier dialog that is still added fails the check, so nothing is committed and
                // its removal is discarded.
                dialog.show(trx, tag);
            }
        } catch (IllegalStateException e) {
            // show commits the transaction, which throws IllegalStateException once the host state
            // is saved; that case is logged and the dialog is not shown.
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragment");
    }

    /**
     * Does nothing by default; subclasses override it to react to the EventBus items passed on by
     * createSubscription.
     */
    protected void onEvent(Object object) {
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragment");
    }
}
