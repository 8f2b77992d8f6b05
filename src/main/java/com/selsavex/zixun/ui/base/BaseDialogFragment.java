/*
 * Base for MVP dialogs that gets page start and end tracking from TrackedFragment. onCreate sets a
 * title-less, non-cancelable style; the view comes from getLayoutId and is bound with ButterKnife,
 * and the first onViewCreated makes the window background transparent before the subclass setup
 * runs. Lifecycle overrides wrap the superclass calls in NBSFragmentSession or NBSTraceEngine
 * calls keyed by the class name. showProgress and hideProgress forward to a hosting BaseActivity
 * only while the dialog is visible.
 */
package com.selsavex.zixun.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.core.mvp.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dialog base that inflates and binds its layout once and reuses that view until the dialog is
 * destroyed. initViews and initData run only the first time the view is created.
 */
@NBSInstrumented
public abstract class BaseDialogFragment<P extends BasePresenter> extends TrackedFragment<P> implements ProgressView {

  /**
   * Simple name of the concrete subclass; for example, a subclass named ShareDialog gets
   * "ShareDialog".
   */
  protected final String tag = getClass().getSimpleName();
  private View contentView;
  private Unbinder unbinder;
  private boolean initialized = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // to tack fragment start metric
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    // setStyle has to run before the dialog is created, which is why it sits in onCreate;
    // setCancelable(false) stops the back key and outside touches from dismissing the dialog.
    setStyle(STYLE_NO_TITLE, 0);
    setCancelable(false);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  protected abstract int getLayoutId();

  protected abstract void initViews();

  protected abstract void initData();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // to tack fragment start metric
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selsavex.zixun.ui.base.BaseDialogFragment");
    // contentView outlives onDestroyView, so a recreated view reuses the layout and binding that
    // were inflated earlier.
    if (contentView == null){
      contentView = inflater.inflate(getLayoutId(), container, false);
      unbinder = ButterKnife.bind(this, contentView);
    }
    if (contentView != null){
      // A reused view can still be attached to its old container, and a View may have only one
      // parent. It is detached first; otherwise adding it again would throw IllegalStateException.
      ViewGroup viewGroup = (ViewGroup) contentView.getParent();
      if (viewGroup != null){
        viewGroup.removeView(contentView);
      }
      View contentView = this.contentView;
      // to tack fragment start metric
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.base.BaseDialogFragment");
      return contentView;
    }
    // Fallback to the framework default when no content view is cached after the block above.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container, "com.selsavex.zixun.ui.base.BaseDialogFragment");
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!initialized) {
      // Needs getDialog() to be non-null, which holds only when the fragment is shown as a dialog
      // rather than embedded in a layout.
      Window window = getDialog().getWindow();
      window.requestFeature(Window.FEATURE_NO_TITLE);
      // A transparent window lets the layout's own background and shape show instead of the
      // default dialog frame.
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      initViews();
      initData();
      initialized = true;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
      // The unbound view is not reused: a dialog shown again inflates, binds and initializes anew.
      contentView = null;
      initialized = false;
    }
    if (disposables != null) {
      disposables.dispose();
    }
  }

  private CompositeDisposable disposables;

  @Override
  public void showProgress() {
    // isVisible is false before the dialog is shown and after it is hidden, so progress calls made
    // then are ignored.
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

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.selsavex.zixun.ui.base.BaseDialogFragment");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.selsavex.zixun.ui.base.BaseDialogFragment");
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.base.BaseDialogFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.base.BaseDialogFragment");

  }
}
