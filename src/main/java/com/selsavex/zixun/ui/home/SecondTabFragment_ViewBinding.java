/*
 * Binds the second tab's status-bar spacer and city label into the fragment and attaches debounced
 * click listeners to four views. The city label calls changeCity, the search background and search
 * icon both call doSearch, and the map icon calls onMapClicked. Each clickable view is kept in its
 * own field so unbind can detach its listener; unbind also clears the two fragment fields and may
 * run only once.
 */
package com.selsavex.zixun.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class SecondTabFragment_ViewBinding<T extends SecondTabFragment> implements Unbinder {
  protected T target;

  private View viewLocation;

  /**
   * The search background and icon get separate listeners that both call doSearch.
   */
  private View viewSearchBg;

  private View viewSearch;

  private View viewMap;

  public SecondTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The city label is both a bound field and a click target, so it is found once and reused for
    // both.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'cityView' and method 'changeCity'");
    target.cityView = Utils.castView(view, R.id.tv_location, "field 'cityView'", TextView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.changeCity();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_search_bg, "method 'doSearch'");
    viewSearchBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.doSearch();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'doSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.doSearch();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "method 'onMapClicked'");
    viewMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onMapClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.cityView = null;

    // Listeners are removed from all four saved views, including the three that have no field on
    // the fragment.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSearchBg.setOnClickListener(null);
    viewSearchBg = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMap.setOnClickListener(null);
    viewMap = null;

    this.target = null;
  }
}
