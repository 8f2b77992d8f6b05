/*
 * Forwards a click on a settings prompt to WriteReplyActivity, which starts the held intent only
 * if some activity can handle it. The click is bracketed by instrumentation enter and exit calls.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * view listener for settings action
 */
@NBSInstrumented
final class SettingsIntentListener implements View.OnClickListener {

  private final Intent intent;
  private final WriteReplyActivity activity;

  SettingsIntentListener(WriteReplyActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;

  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);

    activity.launchSettingsIntent(intent, view);
    NBSActionInstrumentation.onClickEventExit();
  }
}
