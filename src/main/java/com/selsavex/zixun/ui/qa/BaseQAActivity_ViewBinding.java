/*
 * Connects the three header containers of a BaseQAActivity to its search, back and quiz methods.
 * Each container is looked up as a required view and kept in a field so that unbind can detach it.
 * Each also gets a debouncing listener that calls its method between the tracing agent's enter and
 * exit calls. No target fields are set, so unbind only removes the three listeners and drops the
 * target, and it throws on a second call.
 */
package com.selsavex.zixun.ui.qa;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class BaseQAActivity_ViewBinding<T extends BaseQAActivity> implements Unbinder {
  protected T target;

  private View searchContainerView;

  private View leftContainerView;

  private View rightContainerView;

  /**
   * Binding initiation method
   *
   * @param target the object BaseQAActivity be bunded into
   * @param source View
   */
  public BaseQAActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The error message names only the method that needs this view, since no field is bound to it.
    view = Utils.findRequiredView(source, R.id.search_container, "method 'search'");
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.search();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.left_container, "method 'back'");
    leftContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.back();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_container, "method 'quiz'");
    rightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.quiz();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // Only listeners are cleared after this check, because the constructor set no fields on the
    // target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");


    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
    leftContainerView.setOnClickListener(null);
    leftContainerView = null;
    rightContainerView.setOnClickListener(null);
    rightContainerView = null;

    this.target = null;
  }
}
