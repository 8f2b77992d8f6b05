/*
 * Binds the activity's search field and result list to their views, routes clicks on the cancel
 * view to onCancelClicked, and clears all of it again in unbind.
 */
package com.selsavex.zixun.ui.home.zx;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.wxapi.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ZxSearchActivity_ViewBinding<T extends ZxSearchActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  public ZxSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view, or a view of another type, raises an exception naming the field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClicked'");
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks; the call to the target sits between
    // tracing hooks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onCancelClicked();
      NBSActionInstrumentation.onClickEventExit();}
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.recyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
