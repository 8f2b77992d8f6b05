/*
 * Shared, stateless click listener that passes the clicked view to
 * ShowLargeImageActivity.dismissDialog between the monitoring agent's click enter and exit hooks;
 * the private constructor leaves INSTANCE as the only object.
 */
package com.selsavex.zixun.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class LargeImageClickListener implements View.OnClickListener {

  static final View.OnClickListener INSTANCE = new LargeImageClickListener();

  private LargeImageClickListener() {
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    ShowLargeImageActivity.dismissDialog(view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
