/*
 * Inflates the getLayoutId layout once, binds it with ButterKnife and reuses it when the view is
 * recreated. The first onViewCreated subscribes to the EventBus and runs initViews and then
 * initData. onDestroy releases the binding and disposes everything collected through
 * addDisposable. Lifecycle overrides wrap the superclass calls in NBSFragmentSession or
 * NBSTraceEngine calls keyed by the class name, and progress calls go to a hosting BaseActivity
 * while the fragment is visible.
 */
package com.selsavex.zixun.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsavex.core.EventBus;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.core.mvp.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Counterpart of BaseFragment built on AbstractTrackingFragment, so pages are reported by class
 * name.
 */
@NBSInstrumented
public abstract class BaseFragmentV4<P extends BasePresenter> extends AbstractTrackingFragment<P> implements ProgressView {

  protected final String tag = getClass().getSimpleName();
  private View contentView;
  private Unbinder unbinder;

  private FragmentManager fragmentManager;

  private CompositeDisposable disposables;

  protected abstract int getLayoutId();

  protected abstract void initViews();

  protected abstract void initData();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // to tack fragment start metric
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragmentV4");
    fragmentManager = getChildFragmentManager();
    // The cached view survives onDestroyView, so later view creations skip inflation and binding.
    if (contentView == null){
      contentView = inflater.inflate(getLayoutId(), container, false);
      unbinder = ButterKnife.bind(this, contentView);
    }
    if (contentView != null){
      // A reused view may still be attached to its previous parent; it is removed because a View
      // can have only one parent.
      ViewGroup viewGroup = (ViewGroup) contentView.getParent();
      if (viewGroup != null){
        viewGroup.removeView(contentView);
      }
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.base.BaseFragmentV4");
      return contentView;
    }

    View view = super.onCreateView(inflater, container, savedInstanceState);
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.base.BaseFragmentV4");
    return view;
  }

  /**
   * Guards onViewCreated; nothing in this class resets it, so initViews and initData run at most
   * once per instance.
   */
  private boolean initialized = false;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!initialized) {
      // The subscription is taken on the first view creation only, so recreating the view adds no
      // duplicate subscriber.
      addDisposable(createSubscription());
      initViews();
      initData();
      initialized = true;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Exceptions are logged, not thrown; if unbind throws, the disposables are not disposed.
    try {
      if (unbinder != null){
        unbinder.unbind();
      }
      if (disposables != null) {
        disposables.dispose();
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  protected void addDisposable(Disposable disposable) {
    // A null value, for example from a createSubscription override that returns null, is ignored.
    if (disposable == null) {
      return;
    }
    if (disposables == null) {
      // The container is created on the first add, so a fragment that adds nothing never allocates
      // one.
      disposables = new CompositeDisposable();
    }
    disposables.add(disposable);
  }

  protected Disposable createSubscription() {
    // Non-null EventBus items reach onEvent on the main thread; an override that returns null opts
    // out of events.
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
    // Forwarded only while visible and hosted by a BaseActivity; otherwise it is a no-op.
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
    // Returns null until onCreateView has cached a view.
    if (contentView != null) {
      return contentView.findViewById(id);
    }
    return null;
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragmentV4");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragmentV4");
  }

  /**
   * Does nothing by default; subclasses override it to handle EventBus items.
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
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragmentV4");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.base.BaseFragmentV4");
  }
}
