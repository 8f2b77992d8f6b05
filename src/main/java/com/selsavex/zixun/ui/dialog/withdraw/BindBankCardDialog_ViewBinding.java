/*
 * Wires BindBankCardDialog's layout to its fields and click handlers. The constructor assigns the
 * four EditText fields by id and type. It also attaches debounced listeners on the close area and
 * the bind button that call clickClose and clickBind, wrapped in NBS click tracing. unbind nulls
 * the four fields and both listeners, then the target, so a second call throws.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class BindBankCardDialog_ViewBinding<T extends BindBankCardDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the close area's listener.
   */
  private View closeView;

  private View bindView;

  public BindBankCardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view is not an
    // EditText.
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_card_number, "field 'mEtBankCardNumber'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    target.mEtBranchBankName = Utils.findRequiredViewAsType(source, R.id.et_branch_bank_name, "field 'mEtBranchBankName'", EditText.class);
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
    // The bind button exists in the layout only as a click target. It is not assigned to any
    // dialog field.
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'clickBind'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickBind();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtUserName = null;
    target.mEtBankCardNumber = null;
    target.mEtBankName = null;
    target.mEtBranchBankName = null;

    // Listeners are removed as well as references, so a late tap on a detached view cannot call
    // into the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    bindView.setOnClickListener(null);
    bindView = null;

    this.target = null;
  }
}
