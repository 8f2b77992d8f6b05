/*
 * ButterKnife view binding for BaseHomeTabFragment. It puts left_icon into mLeftIcon and sends its
 * clicks to onTabShown, and sends search_icon clicks to doSearch. Each click runs inside the
 * network monitoring instrumentation. unbind clears the field and both listeners, and works once.
 */
package com.selsavex.zixun.ui.base;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binds the header's left icon (field and click) and the search icon (click).
 */
public class BaseHomeTabFragment_ViewBinding<T extends BaseHomeTabFragment> implements Unbinder {
  protected T target;

  private View leftIconView;

  private View searchView;

  public BaseHomeTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'mLeftIcon' and method 'onTabShown'");
    // castView throws if left_icon is not an ImageView.
    target.mLeftIcon = Utils.castView(view, R.id.left_icon, "field 'mLeftIcon'", ImageView.class);
    // Both clicked views are kept so unbind can remove their listeners.
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter and exit calls wrap the handler, so the handler's work is
        // timed as one click action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onTabShown();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'doSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.doSearch();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftIcon = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
