/*
 * Finds the tab_layout and view_pager views in the given source and assigns them to
 * AccountSelectionActivity's mTabLayout and mViewPager, failing if either is missing or of the
 * wrong type. unbind clears both fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.selsavex.zixun.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.zixun.widget.viewpager.JiaViewPager;
import com.qjzx.o2o.R;

public class AccountSelectionActivity_ViewBinding<T extends AccountSelectionActivity> implements Unbinder {
  protected T target;

  public AccountSelectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", JiaViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
