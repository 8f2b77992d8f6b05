/*
 * Assigns the six views of MeReservationFragment's layout to its fields by ID, checking each one's
 * class, and clears them again in unbind; no click listeners are attached.
 */
package com.selsavex.zixun.ui.home.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class MeReservationFragment_ViewBinding<T extends MeReservationFragment> implements Unbinder {
  protected T target;

  /**
   * Every ID must exist in source with the expected class, otherwise Utils throws
   * IllegalStateException naming the field.
   */
  public MeReservationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCallClienSerview = Utils.findRequiredViewAsType(source, R.id.tv_call_client_service, "field 'tvCallClienSerview'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Callable once: it nulls the six fragment fields and then the stored target, so a second call
   * fails the null check.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNext = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvTime = null;
    target.tvCallClienSerview = null;
    target.recyclerView = null;

    this.target = null;
  }
}
