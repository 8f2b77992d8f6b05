/*
 * Click listener bound to one SplashActivity and one Intent when it is built; each click calls the
 * activity's openIntent with that intent and the clicked view, between the monitoring agent's
 * click enter and exit hooks.
 */
package com.selsavex.zixun.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SplashClickListener implements View.OnClickListener {

  private final SplashActivity activity;

  private final Intent intent;



  SplashClickListener(SplashActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    activity.openIntent(intent, view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
