/*
 * Assigns SelectBankDialog's row container by id and type, and unbind nulls it again, failing on a
 * second call.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class SelectBankDialog_ViewBinding<T extends SelectBankDialog> implements Unbinder {
  protected T target;

  public SelectBankDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No click listeners were set here, so clearing the field and the target is the whole
    // teardown.
    target.mLayoutParent = null;

    this.target = null;
  }
}
