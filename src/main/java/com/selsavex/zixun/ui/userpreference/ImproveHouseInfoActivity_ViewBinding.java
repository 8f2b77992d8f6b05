/*
 * Connects the activity's fields and clicks to its layout. The constructor looks up each required
 * view by id and stores the coupon and "more" labels in the activity. It gives the "more" label,
 * the outer container, the submit button and sections 1, 2, 3, 4 and 7 a debouncing click listener
 * that forwards to viewsClick between instrumentation enter and exit calls. The clickable views
 * are kept in fields so unbind can remove those listeners later. A view missing from the layout
 * makes the lookup throw, with the field or method named in the message.
 */
package com.selsavex.zixun.ui.userpreference;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ImproveHouseInfoActivity_ViewBinding<T extends ImproveHouseInfoActivity> implements Unbinder {
  protected T target;

  private View viewClickContainer;

  private View viewMoreTv;

  private View viewSection1;

  private View viewSection2;

  private View viewSection3;

  private View viewSection4;

  private View viewSection7;

  private View viewRightBtn;

  /**
   * target is final so that every anonymous listener below can capture it.
   */
  public ImproveHouseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.icon_4999, "field 'mCouponTv'", TextView.class);
    // tv_more is both a bound field and a click source, so the view is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mMoreTv' and method 'viewsClick'");
    target.mMoreTv = Utils.castView(view, R.id.tv_more, "field 'mMoreTv'", TextView.class);
    viewMoreTv = view;
    // Debouncing ignores further clicks on any bound view until the re-enable posted after this
    // one runs, so a quick double tap reaches viewsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket viewsClick, so the instrumentation measures the handler
        // itself; exit is skipped if viewsClick throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.click_container, "method 'viewsClick'");
    viewClickContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'viewsClick'");
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.section1, "method 'viewsClick'");
    viewSection1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.section2, "method 'viewsClick'");
    viewSection2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.section3, "method 'viewsClick'");
    viewSection3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.section4, "method 'viewsClick'");
    viewSection4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.section7, "method 'viewsClick'");
    viewSection7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.viewsClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCouponTv = null;
    target.mMoreTv = null;

    viewMoreTv.setOnClickListener(null);
    viewMoreTv = null;
    viewClickContainer.setOnClickListener(null);
    viewClickContainer = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewSection1.setOnClickListener(null);
    viewSection1 = null;
    viewSection2.setOnClickListener(null);
    viewSection2 = null;
    viewSection3.setOnClickListener(null);
    viewSection3 = null;
    viewSection4.setOnClickListener(null);
    viewSection4 = null;
    viewSection7.setOnClickListener(null);
    viewSection7 = null;

    this.target = null;
  }
}
