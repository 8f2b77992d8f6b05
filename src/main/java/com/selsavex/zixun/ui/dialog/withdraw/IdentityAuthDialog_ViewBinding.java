/*
 * Wires IdentityAuthDialog's two click targets, the auth button and the close area, to clickAuth
 * and clickClose through debounced listeners wrapped in NBS click tracing. No dialog fields are
 * bound, so unbind only detaches the two listeners and clears the target, throwing if called
 * twice.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class IdentityAuthDialog_ViewBinding<T extends IdentityAuthDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the auth button's listener.
   */
  private View authView;

  private View closeView;

  public IdentityAuthDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Missing ids fail here with the quoted method name.
    view = Utils.findRequiredView(source, R.id.tv_auth, "method 'clickAuth'");
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickAuth();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickClose();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nothing on the dialog is nulled, because this binding assigns no fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    authView.setOnClickListener(null);
    authView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
