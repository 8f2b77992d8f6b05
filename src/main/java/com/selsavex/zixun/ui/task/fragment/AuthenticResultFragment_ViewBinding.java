/*
 * Generated ButterKnife binding for the verification result screen. It assigns the status bar
 * placeholder, icon, two texts and bottom button to the fragment's fields. It also routes clicks
 * on the click container to back(), through a debouncing listener with NBS click tracing around
 * the call. ButterKnife's required lookups throw if an id is missing. unbind nulls every field and
 * detaches the listener, and a second call throws.
 */
package com.selsavex.zixun.ui.task.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class AuthenticResultFragment_ViewBinding<T extends AuthenticResultFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewClickContainer;

  @UiThread
  public AuthenticResultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, since only its visibility and layout params are
    // used.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view, "field 'mStatusBarView'");
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mStatusIv'", ImageView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mStatusTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'mPromptTv'", TextView.class);
    target.mModifyBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mModifyBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_container, "method 'back'");
    viewClickContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.back();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarView = null;
    target.mStatusIv = null;
    target.mStatusTv = null;
    target.mPromptTv = null;
    target.mModifyBtn = null;

    // Detaching the listener stops the anonymous listener from keeping the fragment reachable
    // through the view.
    viewClickContainer.setOnClickListener(null);
    viewClickContainer = null;

    this.target = null;
  }
}
