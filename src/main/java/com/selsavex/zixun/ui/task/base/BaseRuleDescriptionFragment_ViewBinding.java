/*
 * Generated ButterKnife binding that fills the fragment's title and description TextViews and
 * routes a click on the close icon to close(). The click goes through a debouncing listener and is
 * bracketed by NBS click tracing. ButterKnife's required-view lookups throw if an id is missing
 * from the layout. unbind nulls the fields and detaches the listener.
 */
package com.selsavex.zixun.ui.task.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class BaseRuleDescriptionFragment_ViewBinding<T extends BaseRuleDescriptionFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewCloseIcon;

  @UiThread
  public BaseRuleDescriptionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_icon, "method 'close'");
    viewCloseIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.close();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDes = null;

    viewCloseIcon.setOnClickListener(null);
    viewCloseIcon = null;

    this.target = null;
  }
}
