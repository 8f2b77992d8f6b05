/*
 * Click listener that carries a fixed Intent and hands it, with the clicked view, to its owning
 * BaseUserFragment's alternate handler. The call is wrapped between the click instrumentation
 * enter and exit calls.
 */
package com.selsavex.zixun.ui.home;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class UserIntentAltClickListener implements View.OnClickListener {
  private final BaseUserFragment owner;

  private final Intent intent;

  UserIntentAltClickListener(BaseUserFragment owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public void onClick(View p0) {
    NBSActionInstrumentation.onClickEventEnter(p0, this);
    owner.handleUserAltIntentClick(intent,p0);
    NBSActionInstrumentation.onClickEventExit();
  }
}
