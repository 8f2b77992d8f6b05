/*
 * Binds the fragment's recycler view, both sort tabs and the refresh layout by id from the
 * inflated view, and routes taps on either tab to filterClick. The constructor must run after the
 * layout is inflated and before the fragment touches these fields. unbind sets the fields back to
 * null and detaches the tab listeners.
 */
package com.selsavex.zixun.ui.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class VideoListFragment_ViewBinding<T extends VideoListFragment> implements Unbinder {
  protected T target;

  /**
   * Both tab views are kept only so that unbind can remove their listeners.
   */
  private View hotTabView;

  private View timeTabView;

  public VideoListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The description strings are used in the error raised when the view is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_hot, "field 'tvHot' and method 'filterClick'");
    target.tvHot = Utils.castView(view, R.id.tv_hot, "field 'tvHot'", TextView.class);
    hotTabView = view;
    // Clicks are debounced and wrapped in click instrumentation before reaching filterClick, which
    // reads the view id to pick the sort.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.filterClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'filterClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    timeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);;
        target.filterClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullToRefreshLayoutCommon.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.tvHot = null;
    target.tvTime = null;
    target.mRefreshLayout = null;

    hotTabView.setOnClickListener(null);
    hotTabView = null;
    timeTabView.setOnClickListener(null);
    timeTabView = null;

    this.target = null;
  }
}
