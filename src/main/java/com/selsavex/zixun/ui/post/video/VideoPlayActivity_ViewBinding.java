/*
 * Wires VideoPlayActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id and stores the nav icon, right text and title bar on the target. It routes
 * clicks on the first two to onViewClicked, which tells them apart by id. unbind undoes this once,
 * clearing the target's fields and both listeners; a second call throws.
 */
package com.selsavex.zixun.ui.post.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  private View navIconView;

  private View rightTextView;

  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source lacks the id, and its message names the field and method
    // that needed the view.
    view = Utils.findRequiredView(source, R.id.nav_icon, "field 'mNavIcon' and method 'onViewClicked'");
    target.mNavIcon = Utils.castView(view, R.id.nav_icon, "field 'mNavIcon'", ImageView.class);
    navIconView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables itself, and
    // each accepted click is bracketed by the tracing agent's enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The title bar is needed only as a field, so it gets no listener and no stored view to clear
    // later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavIcon = null;
    target.mRightText = null;
    target.mTitleBar = null;

    navIconView.setOnClickListener(null);
    navIconView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    this.target = null;
  }
}
