/*
 * Binds WenDaIndexFragment's views from an inflated layout. It assigns the pull-to-refresh layout,
 * the list and two text views to the fragment's fields, and wires two containing layouts to the
 * fragment's toMyWenda and toAskQuestion. Clicks go through a debouncing listener with
 * instrumentation calls around them. unbind undoes all of this and must be called only once.
 */
package com.selsavex.zixun.ui.home.wenda;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.pullrefresh.PullToRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * The fragment is held in target until unbind clears it, and that null is what detects a second
 * unbind.
 */
public class WenDaIndexFragment_ViewBinding<T extends WenDaIndexFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View view1Layout;

  private View view2Layout;

  public WenDaIndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has the wrong type, and the quoted
    // field name appears in that error.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'textView2'", TextView.class);
    view1Layout = Utils.findRequiredView(source, R.id.text_view1_lay, "method 'toMyWenda'");
    // A debouncing listener drops a click that arrives while one is already being handled, so a
    // quick double tap calls toMyWenda once.
    view1Layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.toMyWenda();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound to the layout around textView2, not to the text view itself, so the whole row is
    // tappable.
    view2Layout = Utils.findRequiredView(source, R.id.text_view2_lay, "method 'toAskQuestion'");
    view2Layout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.toAskQuestion();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.recyclerView = null;
    target.textView1 = null;
    target.textView2 = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the fragment.
    view1Layout.setOnClickListener(null);
    view1Layout = null;
    view2Layout.setOnClickListener(null);
    view2Layout = null;

    // Cleared last, so a failure partway through leaves target set.
    this.target = null;
  }
}
