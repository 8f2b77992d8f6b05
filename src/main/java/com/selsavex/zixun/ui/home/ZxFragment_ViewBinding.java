/*
 * Binds a ZxFragment to its inflated layout in one pass. The constructor looks up each required
 * view, stores typed references in the fragment's fields, and attaches debounced listeners that
 * forward clicks to the fragment. Handlers are shared: areaTvClicked serves the area, sort and
 * filter tabs, tileClicked serves eight tiles, and filterBtnClicked serves reset and accept, so
 * each handler gets the tapped view. unbind clears the fragment fields, then the fifteen
 * listeners, then target, and cannot run twice.
 */
package com.selsavex.zixun.ui.home;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.widget.MaxHeightRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ZxFragment_ViewBinding<T extends ZxFragment> implements Unbinder {
  /**
   * Becomes null once unbind has run; unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * This binding keeps private references to every clickable view. Several of them, such as seven
   * of the tiles and the reset and accept buttons, have no fragment field, and unbind needs all of
   * them to detach listeners.
   */
  private View locRefreshView;

  private View coverView;

  private View areaTvView;

  private View sortTvView;

  private View filterTvView;

  private View ksbjView;

  private View sjsView;

  private View qjbView;

  private View sjsSmallView;

  private View gsbSmallView;

  private View qjbSmallView;

  private View joinView;

  private View tukuView;

  private View resetView;

  private View filterAcceptView;

  public ZxFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It goes into the fragment field when one exists
    // and into this binding's own field before its listener is attached.
    View view;
    // findRequiredView fails with the quoted description if the ID is missing, and
    // findRequiredViewAsType also checks the view's class, so a layout change that drops or
    // retypes any of these views breaks binding at once.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.kkView = Utils.findRequiredViewAsType(source, R.id.kk_view, "field 'kkView'", RecyclerView.class);
    target.group4Shanghai = Utils.findRequiredViewAsType(source, R.id.group_shanghai, "field 'group4Shanghai'", Group.class);
    target.locGroup = Utils.findRequiredViewAsType(source, R.id.group_loc, "field 'locGroup'", Group.class);
    target.group4Other = Utils.findRequiredViewAsType(source, R.id.group_other, "field 'group4Other'", Group.class);
    target.filterGroup = Utils.findRequiredViewAsType(source, R.id.group_filter, "field 'filterGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_loc_refresh, "field 'btnLocRefresh' and method 'refreshLocation'");
    // btnLocRefresh is held as a plain View, so it needs no castView step, unlike the typed
    // clickable views below.
    target.btnLocRefresh = view;
    locRefreshView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not run refreshLocation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.refreshLocation();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.icRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'icRefresh'", ImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'locationTv'", TextView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayoutCommon.class);
    target.companyList = Utils.findRequiredViewAsType(source, R.id.company_list, "field 'companyList'", RecyclerView.class);
    // The cover is both a field and a click target: tapping it calls closeFilter.
    view = Utils.findRequiredView(source, R.id.cover, "field 'coverView' and method 'closeFilter'");
    target.coverView = Utils.castView(view, R.id.cover, "field 'coverView'", ConstraintLayout.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.closeFilter();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", MaxHeightRecyclerView.class);
    target.filterBottomSpace = Utils.findRequiredView(source, R.id.filterBottomSpace, "field 'filterBottomSpace'");
    target.filterButtonGroup = Utils.findRequiredViewAsType(source, R.id.filterButtonGroup, "field 'filterButtonGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.areaTv, "field 'areaTv' and method 'areaTvClicked'");
    target.areaTv = Utils.castView(view, R.id.areaTv, "field 'areaTv'", CheckedTextView.class);
    areaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // castParam checks that the tapped view is a CheckedTextView before handing it over.
        // sortTv and filterTv use the same call, so areaTvClicked receives whichever of the three
        // tabs was tapped.
        target.areaTvClicked(Utils.castParam(p0, "doClick", 0, "areaTvClicked", 0, CheckedTextView.class));
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sortTv, "field 'sortTv' and method 'areaTvClicked'");
    target.sortTv = Utils.castView(view, R.id.sortTv, "field 'sortTv'", CheckedTextView.class);
    sortTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.areaTvClicked(Utils.castParam(p0, "doClick", 0, "areaTvClicked", 0, CheckedTextView.class));
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filterTv, "field 'filterTv' and method 'areaTvClicked'");
    target.filterTv = Utils.castView(view, R.id.filterTv, "field 'filterTv'", CheckedTextView.class);
    filterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.areaTvClicked(Utils.castParam(p0, "doClick", 0, "areaTvClicked", 0, CheckedTextView.class));
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // mKsbjView is the only tile with a fragment field. The seven tiles below are bound for clicks
    // alone, and all eight pass the raw View to tileClicked.
    view = Utils.findRequiredView(source, R.id.ic_ksbj, "field 'mKsbjView' and method 'tileClicked'");
    target.mKsbjView = Utils.castView(view, R.id.ic_ksbj, "field 'mKsbjView'", TextView.class);
    ksbjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // noCompanyCover has no listener, so this binding keeps no private reference to it.
    target.noCompanyCover = Utils.findRequiredView(source, R.id.no_company_cover, "field 'noCompanyCover'");
    // The description names only the method, because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_sjs, "method 'tileClicked'");
    sjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qjb, "method 'tileClicked'");
    qjbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sjs_small, "method 'tileClicked'");
    sjsSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gsb_small, "method 'tileClicked'");
    gsbSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qjb_small, "method 'tileClicked'");
    qjbSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'tileClicked'");
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tuku, "method 'tileClicked'");
    tukuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.tileClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Reset and accept share filterBtnClicked, which receives the tapped view as its only way to
    // tell them apart here.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'filterBtnClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.filterBtnClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_accept, "method 'filterBtnClicked'");
    filterAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.filterBtnClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields drops its references to the view tree, so those views are no
    // longer held through the fragment.
    target.rootView = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.banner = null;
    target.kkView = null;
    target.group4Shanghai = null;
    target.locGroup = null;
    target.group4Other = null;
    target.filterGroup = null;
    target.btnLocRefresh = null;
    target.icRefresh = null;
    target.locationTv = null;
    target.pullToRefreshLayout = null;
    target.companyList = null;
    target.coverView = null;
    target.filterView = null;
    target.filterBottomSpace = null;
    target.filterButtonGroup = null;
    target.areaTv = null;
    target.sortTv = null;
    target.filterTv = null;
    target.mKsbjView = null;
    target.noCompanyCover = null;

    // Each listener captures target, so any listener left attached would keep the fragment
    // reachable from its view. The removal goes through this binding's own fields, which also
    // cover the views the fragment holds no field for.
    locRefreshView.setOnClickListener(null);
    locRefreshView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    areaTvView.setOnClickListener(null);
    areaTvView = null;
    sortTvView.setOnClickListener(null);
    sortTvView = null;
    filterTvView.setOnClickListener(null);
    filterTvView = null;
    ksbjView.setOnClickListener(null);
    ksbjView = null;
    sjsView.setOnClickListener(null);
    sjsView = null;
    qjbView.setOnClickListener(null);
    qjbView = null;
    sjsSmallView.setOnClickListener(null);
    sjsSmallView = null;
    gsbSmallView.setOnClickListener(null);
    gsbSmallView = null;
    qjbSmallView.setOnClickListener(null);
    qjbSmallView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    tukuView.setOnClickListener(null);
    tukuView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    filterAcceptView.setOnClickListener(null);
    filterAcceptView = null;

    // Cleared last, so a repeated call is caught by the check at the top.
    this.target = null;
  }
}
