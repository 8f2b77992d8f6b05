/*
 * Binds HomeFragment's header, toolbar, tab strip, pager, refresh area and icon views on top of
 * the base binding. Every lookup uses a required variant, so a layout missing any of these ids
 * fails construction with an IllegalStateException that names the field or method. Clicks pass
 * through debouncing listeners bracketed by the NBS click hooks and call the fragment's methods
 * for city switch, top banner link, bonus, scroll to top, house info, aptitude image and channels.
 * unbind reverses the constructor: the base binding's state is cleared first, then this class's
 * fields, then each listener.
 */
package com.selsavex.zixun.ui.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.ui.base.BaseHomeMsgFragment_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binding for HomeFragment. The base binding handles the fields inherited from the base fragment,
 * and this class adds the home-page views and seven click handlers.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> extends BaseHomeMsgFragment_ViewBinding<T> {
  private View tvLocationView;

  private View topAdView;

  private View bonusIconView;

  private View goToTopView;

  private View houseInfoView;

  private View aptitudeIconView;

  private View channelIconView;

  public HomeFragment_ViewBinding(final T target, View source) {
    // super runs first so the inherited fields are bound before the home-page views.
    super(target, source);

    View view;
    // Views that need no specific type use findRequiredView and are stored as a plain View.
    target.backgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView'");
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // For views with both a field and a click method, one lookup serves both: the view is cast for
    // the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'switchCity'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    // The debounced handler drops rapid repeat taps, so a double tap does not start switchCity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.switchCity();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    target.titleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.topContainer = Utils.findRequiredView(source, R.id.top_container, "field 'topContainer'");
    // The top banner image is both a bound field and the trigger for openBrandLink.
    view = Utils.findRequiredView(source, R.id.top_image, "field 'topAdIv' and method 'openBrandLink'");
    target.topAdIv = Utils.castView(view, R.id.top_image, "field 'topAdIv'", ImageView.class);
    topAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.openBrandLink();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.fragment_root, "field 'root'", CoordinatorLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", PullToRefreshLayoutCommon.class);
    target.smallIcons = Utils.findRequiredViewAsType(source, R.id.smallIcons, "field 'smallIcons'", RecyclerView.class);
    target.smallIconsArea = Utils.findRequiredView(source, R.id.smallIconsArea, "field 'smallIconsArea'");
    target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_text, "field 'mRefreshTv'", TextView.class);
    // bonusIcon follows the same field-plus-method pattern as tvLocation and topAdIv.
    view = Utils.findRequiredView(source, R.id.bonus_icon, "field 'bonusIcon' and method 'getBonus'");
    target.bonusIcon = Utils.castView(view, R.id.bonus_icon, "field 'bonusIcon'", ImageView.class);
    bonusIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.getBonus();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    // These four views have only a click method and no field, so only the view reference is kept,
    // and only for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.goToTopView, "method 'go2Top'");
    goToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit hooks surround the call so the agent can attribute the fragment
        // method's work to the tapped view.
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.go2Top();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    view = Utils.findRequiredView(source, R.id.house_info_view, "method 'improveHouseInfo'");
    houseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.improveHouseInfo();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    view = Utils.findRequiredView(source, R.id.aptitude_icon, "method 'showAptitudeImage'");
    aptitudeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.showAptitudeImage();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_icon, "method 'openChannels'");
    channelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.openChannels();
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the fields below are still
    // reachable after the base unbind has run.
    T target = this.target;
    super.unbind();

    // Only fields assigned in the constructor are cleared. The four method-only views have no
    // field on the target.
    target.backgroundView = null;
    target.statusBarView = null;
    target.shadowView = null;
    target.toolbarLayout = null;
    // Fields are nulled in the order the constructor assigned them, so comparing the two lists
    // shows whether any was missed.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvLocation = null;
    target.titleBar = null;
    target.appbarLayout = null;
    target.topContainer = null;
    target.topAdIv = null;
    target.root = null;
    target.mRefreshLayout = null;
    target.smallIcons = null;
    target.smallIconsArea = null;
    target.mRefreshTv = null;
    target.bonusIcon = null;

    // Each of the seven listeners is detached and its view reference dropped, so no view keeps the
    // fragment reachable after unbinding.
    tvLocationView.setOnClickListener(null);
    // Dropping the stored reference after detaching its listener means this binding no longer
    // holds the view.
    tvLocationView = null;

    topAdView.setOnClickListener(null);
    topAdView = null;

    bonusIconView.setOnClickListener(null);
    bonusIconView = null;

    goToTopView.setOnClickListener(null);
    goToTopView = null;

    houseInfoView.setOnClickListener(null);
    houseInfoView = null;

    aptitudeIconView.setOnClickListener(null);
    aptitudeIconView = null;

    channelIconView.setOnClickListener(null);
    channelIconView = null;
  }
}
