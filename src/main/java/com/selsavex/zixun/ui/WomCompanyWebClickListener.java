/*
 * Click listener that forwards each clicked view to onViewClicked on the WomCompanyWebActivity
 * given when it is built, between the monitoring agent's click enter and exit hooks.
 */
package com.selsavex.zixun.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class WomCompanyWebClickListener implements View.OnClickListener {

  private final WomCompanyWebActivity activity;



  WomCompanyWebClickListener(WomCompanyWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    activity.onViewClicked(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
