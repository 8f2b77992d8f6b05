/*
 * Extends the base tab binding with a WendaFragment's drawer layout and category list. These are
 * bound after the base class's views and cleared when unbinding.
 */
package com.selsavex.zixun.ui.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.selsavex.zixun.ui.base.BaseHomeTabFragment_ViewBinding;
import com.qjzx.o2o.R;

public class WendaFragment_ViewBinding<T extends WendaFragment> extends BaseHomeTabFragment_ViewBinding<T> {
  public WendaFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the two fields can still be cleared
    // once the base has unbound.
    T target = this.target;
    super.unbind();

    target.mDrawerLayout = null;
    target.mRecyclerView = null;
  }
}
