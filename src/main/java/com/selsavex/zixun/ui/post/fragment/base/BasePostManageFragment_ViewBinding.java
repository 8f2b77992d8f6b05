/*
 * Binds the views and click handlers annotated on BasePostManageFragment. The constructor looks up
 * the stub and the confirm button in the source view and assigns them to the target's fields. It
 * then attaches debouncing click listeners that call confirm or close, each call wrapped in
 * instrumentation enter and exit hooks. unbind reverses this by clearing the fields and the
 * listeners.
 */
package com.selsavex.zixun.ui.post.fragment.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class BasePostManageFragment_ViewBinding<T extends BasePostManageFragment> implements Unbinder {
  protected T target;

  private View confirmBtnView;

  private View iconCloseView;

  private View cancelBtnView;

  public BasePostManageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, naming the field or method in
    // its message. A layout without these ids therefore fails at bind time.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'mViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirm'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.confirm();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The close icon and the cancel button get separate listeners that both call close, matching
    // the two ids in the @OnClick annotation.
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'close'");
    iconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.close();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'close'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.close();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewStub = null;
    target.confirmBtn = null;

    // Listeners are detached before the view references are dropped, so the views no longer hold
    // the anonymous listeners, which capture target.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    this.target = null;
  }
}
