/*
 * Binds WithdrawSuccessDialog's close layout and earn-coin view to debounced listeners that call
 * clickClose and clickEarnCoin on the dialog. No view fields are assigned on the target. unbind
 * therefore only detaches the two listeners, clears the stored views and drops the target, and a
 * repeat call throws IllegalStateException.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class WithdrawSuccessDialog_ViewBinding<T extends WithdrawSuccessDialog> implements Unbinder {
  protected T target;

  private View closeView;

  private View earnCoinView;

  public WithdrawSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if layout_close is absent; the quoted text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'clickClose'");
    closeView = view;
    // Debouncing drops a tap that arrives before the previous one has been handled, so a quick
    // double tap calls clickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickClose();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_earn_coin, "method 'clickEarnCoin'");
    earnCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickEarnCoin();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Detaching before nulling keeps late clicks from reaching a dialog whose binding is gone.
    closeView.setOnClickListener(null);
    closeView = null;
    earnCoinView.setOnClickListener(null);
    earnCoinView = null;

    this.target = null;
  }
}
