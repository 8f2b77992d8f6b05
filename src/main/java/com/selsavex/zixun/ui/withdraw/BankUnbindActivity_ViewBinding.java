/*
 * Binds BankUnbindActivity's three display views to typed fields. It also gives the toolbar back
 * and unbind views debounced click listeners, which call the target methods inside NBS click enter
 * and exit calls. Only the two clickable views are kept here, so unbind can remove their
 * listeners. unbind then nulls the fields and target and throws if it is called again.
 */
package com.selsavex.zixun.ui.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class BankUnbindActivity_ViewBinding<T extends BankUnbindActivity> implements Unbinder {
  protected T target;

  private View toolbarBackView;

  private View unbindView;

  public BankUnbindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and type-checks each view. It throws, naming the field, if
    // the id is missing or the view is the wrong type.
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'", JiaSimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.iv_bank_name, "field 'mTvName'", TextView.class);
    target.mTvCardNumber = Utils.findRequiredViewAsType(source, R.id.iv_bank_card_number, "field 'mTvCardNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_toolbar_back, "method 'clickToolbarBack'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickToolbarBack();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The unbind button is wired only to clickUnbind, and no target field holds it.
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'clickUnbind'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickUnbind();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so this rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBankIcon = null;
    target.mTvName = null;
    target.mTvCardNumber = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    // Removing the listener releases the anonymous listener, which captures target.
    unbindView.setOnClickListener(null);
    unbindView = null;

    this.target = null;
  }
}
