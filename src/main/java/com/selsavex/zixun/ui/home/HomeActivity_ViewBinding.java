/*
 * Wires HomeActivity's view pager, tab layout, floating window, web view and two clickable icons
 * from a view tree, and unbind undoes all of it. The close icon calls closeWindow and the centre
 * tab icon calls clickTabPlug, each through a debouncing listener bracketed by the NBS click
 * hooks. The two icon views are also kept in this binding so unbind can detach their listeners.
 */
package com.selsavex.zixun.ui.home;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaWebView;
import com.selsavex.zixun.widget.viewpager.JiaViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View closeIconView;

  private View tabCenterView;

  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", JiaViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mFloatingWindow = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFloatingWindow'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", JiaWebView.class);
    // The view is looked up once as a plain View so the same reference can be cast for the field
    // and kept for detaching its listener later.
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'mCloseIcon' and method 'closeWindow'");
    target.mCloseIcon = Utils.castView(view, R.id.close_icon, "field 'mCloseIcon'", ImageView.class);
    closeIconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // closeWindow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.closeWindow();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_center, "field 'mIvTabCenter' and method 'clickTabPlug'");
    target.mIvTabCenter = Utils.castView(view, R.id.iv_tab_center, "field 'mIvTabCenter'", ImageView.class);
    tabCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.clickTabPlug();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because the first call sets this.target to null
    // before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mFloatingWindow = null;
    target.mWebView = null;
    target.mCloseIcon = null;
    target.mIvTabCenter = null;

    // Detaching the listeners stops these views from holding the activity through the listener
    // closures.
    closeIconView.setOnClickListener(null);
    closeIconView = null;

    tabCenterView.setOnClickListener(null);
    tabCenterView = null;
  }
}
