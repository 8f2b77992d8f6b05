/*
 * Binds the tab layout field of DarenCategotyActivity from its view tree and clears it on unbind.
 * A second unbind throws IllegalStateException because the target reference is already null.
 */
package com.selsavex.zixun.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class DarenCategotyActivity_ViewBinding<T extends DarenCategotyActivity> implements Unbinder {
  protected T target;

  public DarenCategotyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks tab_layout, and the quoted field name
    // appears in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", VerticalTabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
