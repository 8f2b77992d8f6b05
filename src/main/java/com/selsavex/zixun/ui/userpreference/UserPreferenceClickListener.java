/*
 * Forwards each click, with its stored Intent, to the owner's handleClick, and wraps that call in
 * the instrumentation enter and exit hooks.
 */
package com.selsavex.zixun.ui.userpreference;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class UserPreferenceClickListener implements View.OnClickListener {
  private final Intent intent;
  private final UserPreferenceActivity$3 owner;

  UserPreferenceClickListener(UserPreferenceActivity$3 owner, Intent intent) {
    this.owner = owner;
    this.intent = intent;
  }

  @Override
  public void onClick(View view) {
    // Enter and exit bracket the delegated call, so the owner's handling is measured as part of
    // this click.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.owner.handleClick(this.intent, view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
