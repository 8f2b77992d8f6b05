/*
 * Passes a click on the dialog's button, together with the Intent prepared at construction, to the
 * MeFragment's openSettingsForStorage, wrapped in the instrumentation's enter and exit calls.
 */
package com.selsavex.zixun.ui.home.user;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the settings page for the storage permission when the dialog's button is clicked.
 */
@NBSInstrumented
final class MeFragmentSettingsClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private final Intent intent;

    MeFragmentSettingsClickListener(final MeFragment fragment, final Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(final View view) {
        // The enter and exit calls bracket the forwarded call so the instrumentation sees the
        // whole click.
        NBSActionInstrumentation.onClickEventEnter(view, this);

        fragment.openSettingsForStorage(intent, view);

        NBSActionInstrumentation.onClickEventExit();
    }
}
