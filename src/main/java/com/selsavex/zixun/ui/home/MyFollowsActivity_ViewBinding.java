/*
 * Binds three annotated views by id into the follows activity's fields and routes clicks on the
 * more_daren view to toMoreDaren through a debouncing listener. The constructor does all binding;
 * unbind clears the fields and the listener and may run only once.
 */
package com.selsavex.zixun.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class MyFollowsActivity_ViewBinding<T extends MyFollowsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's field is cleared.
   */
  private View viewMoreDaren;

  public MyFollowsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message.
    target.moreDarenView = Utils.findRequiredView(source, R.id.more_daren, "field 'moreDarenView' and method 'toMoreDaren'");
    view = target.moreDarenView;
    viewMoreDaren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.toMoreDaren();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", JiaLoadingView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreDarenView = null;
    target.loadingView = null;
    target.emptyView = null;

    viewMoreDaren.setOnClickListener(null);
    viewMoreDaren = null;

    this.target = null;
  }
}
