/*
 * Binds the wallet screen's back button and three balance text views into the activity, and routes
 * clicks on both the back button and the more-info view to onViewClicked, which tells them apart
 * by view id. All listeners are debounced. unbind clears the four fields and both listeners and
 * may run only once.
 */
package com.selsavex.zixun.ui.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  private View viewIbtnLeft;

  /**
   * The more-info view has no field on the activity, so this reference is the only handle unbind
   * has for removing its listener.
   */
  private View viewGetMoreInfo;

  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found once, then cast to RelativeLayout for the field, and the same view gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'onViewClicked'");
    target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", RelativeLayout.class);
    viewIbtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    target.tvZxdkCount = Utils.findRequiredViewAsType(source, R.id.tv_zxdk_count, "field 'tvZxdkCount'", TextView.class);
    target.tvJcdkCount = Utils.findRequiredViewAsType(source, R.id.tv_jcdk_count, "field 'tvJcdkCount'", TextView.class);
    // Looked up only for its click listener; a missing id throws with the method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_get_more_info, "method 'onViewClicked'");
    viewGetMoreInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibtnLeft = null;
    target.tvAllCount = null;
    target.tvZxdkCount = null;
    target.tvJcdkCount = null;

    // Both listeners are removed from the saved views, since the activity keeps no field for the
    // more-info view.
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewGetMoreInfo.setOnClickListener(null);
    viewGetMoreInfo = null;

    this.target = null;
  }
}
