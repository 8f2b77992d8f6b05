/*
 * Click listener that holds a fixed Intent and passes it, with the clicked view, to
 * handleIntentClick on its ZxFragment$13 owner. The call runs between the click instrumentation
 * enter and exit calls.
 */
package com.selsavex.zixun.ui.home;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ZxIntentClickListener implements View.OnClickListener {
  private final ZxFragment$13 owner;

  private final Intent intent;

  ZxIntentClickListener(ZxFragment$13 owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public void onClick(View p0) {
    NBSActionInstrumentation.onClickEventEnter(p0, this);
    owner.handleIntentClick(intent,p0);
    NBSActionInstrumentation.onClickEventExit();
  }
}
