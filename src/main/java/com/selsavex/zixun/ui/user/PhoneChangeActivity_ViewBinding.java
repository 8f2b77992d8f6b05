/*
 * Connects PhoneChangeActivity to its layout. The six step labels are found by id and stored in
 * the activity's fields. The back button gets a debounced listener that calls onViewClicked inside
 * instrumentation hooks. unbind nulls the fields, detaches the listener and throws if it is called
 * again.
 */
package com.selsavex.zixun.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class PhoneChangeActivity_ViewBinding<T extends PhoneChangeActivity> implements Unbinder {
  protected T target;

  /**
   * Only the back button is kept, so that unbind can remove its listener; the labels need only
   * nulling.
   */
  private View backBtnView;

  public PhoneChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_setp1, "field 'tvStep1'", TextView.class);
    target.tvStep1Txt = Utils.findRequiredViewAsType(source, R.id.tv_sep1_txt, "field 'tvStep1Txt'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_setp2, "field 'tvStep2'", TextView.class);
    target.tvStep2Txt = Utils.findRequiredViewAsType(source, R.id.tv_sep2_txt, "field 'tvStep2Txt'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_setp3, "field 'tvStep3'", TextView.class);
    target.tvStep3Txt = Utils.findRequiredViewAsType(source, R.id.tv_sep3_txt, "field 'tvStep3Txt'", TextView.class);
    // The back button fills no field on the activity; it is only wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
      	target.onViewClicked();
      NBSActionInstrumentation.onClickEventExit();}
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStep1 = null;
    target.tvStep1Txt = null;
    target.tvStep2 = null;
    target.tvStep2Txt = null;
    target.tvStep3 = null;
    target.tvStep3Txt = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
