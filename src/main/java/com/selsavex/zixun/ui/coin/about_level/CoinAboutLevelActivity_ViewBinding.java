/*
 * Connects a CoinAboutLevelActivity to its inflated views. The constructor looks up each required
 * view by id, stores it in the activity's fields and attaches a debounced click handler to the
 * back control. unbind undoes both and can succeed only once per binding.
 */
package com.selsavex.zixun.ui.coin.about_level;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class CoinAboutLevelActivity_ViewBinding<T extends CoinAboutLevelActivity> implements Unbinder {
  protected T target;

  private View toolbarBackView;

  public CoinAboutLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id makes binding fail; the quoted field name labels
    // that failure.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", JiaLoadingView.class);
    target.mNetWorkErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mNetWorkErrorView'", JiaNetWorkErrorView.class);
    target.mLayoutLevelParent = Utils.findRequiredViewAsType(source, R.id.layout_level_parent, "field 'mLayoutLevelParent'", LinearLayout.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_toolbar_back, "method 'clickToolbarBack'");
    // The back view is kept so unbind can detach its listener later.
    toolbarBackView = view;
    // Clicks reach doClick through the debouncing listener, and the call to clickToolbarBack is
    // bracketed by instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickToolbarBack();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so any second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingView = null;
    target.mNetWorkErrorView = null;
    target.mLayoutLevelParent = null;
    target.mTvRule = null;

    // Clearing the listener drops the anonymous handler, which holds the final target reference to
    // the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;

    this.target = null;
  }
}
