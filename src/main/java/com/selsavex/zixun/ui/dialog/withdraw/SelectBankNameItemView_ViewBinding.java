/*
 * Wires SelectBankNameItemView's name and check views to its fields, and its whole-row layout to
 * clickItem through a debounced listener wrapped in NBS click tracing. unbind nulls both fields
 * and the listener, then the target, so a second call throws.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class SelectBankNameItemView_ViewBinding<T extends SelectBankNameItemView> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the row's click listener.
   */
  private View itemView;

  public SelectBankNameItemView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    // The row's root layout is the click target, so a tap anywhere on it selects the bank.
    view = Utils.findRequiredView(source, R.id.layout_item, "method 'clickItem'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickItem();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mIvCheck = null;

    itemView.setOnClickListener(null);
    itemView = null;

    this.target = null;
  }
}
