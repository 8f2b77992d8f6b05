/*
 * Connects a ThirdTabFragment to its inflated layout. The constructor looks up the status bar view
 * and the search button, and routes the button's clicks to the fragment's doSearch. unbind
 * reverses these steps and may run only once per binding.
 */
package com.selsavex.zixun.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ThirdTabFragment_ViewBinding<T extends ThirdTabFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.searchBtn so unbind can still detach the click listener after the
   * fragment's field has been cleared.
   */
  private View searchView;

  public ThirdTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    View view;
    // If the ID is absent, the lookup fails with the quoted description in its message, so the
    // layout must contain iv_search.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'searchBtn' and method 'doSearch'");
    target.searchBtn = Utils.castView(view, R.id.iv_search, "field 'searchBtn'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.doSearch();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.searchBtn = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
