/*
 * Wires a WithdrawFailedDialog to its inflated views. The constructor finds the title TextView and
 * stores it on the dialog, then gives the close icon and earn-coin views debounced click listeners
 * that call the dialog's close and clickEarnCoin methods. unbind undoes all of this once: it
 * clears the title field, detaches both listeners and drops the target.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class WithdrawFailedDialog_ViewBinding<T extends WithdrawFailedDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View closeView;

  private View earnCoinView;

  public WithdrawFailedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if tv_title is missing or is not a TextView; the quoted text names the field in that
    // error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Wraps the dialog call in instrumentation enter and exit hooks; exit is skipped if close
        // throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.close();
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
    // A null target means unbind already ran, so a second call fails here instead of hitting null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    closeView.setOnClickListener(null);
    closeView = null;
    earnCoinView.setOnClickListener(null);
    earnCoinView = null;

    this.target = null;
  }
}
