/*
 * Click listener that passes its stored intent and the clicked view to the fragment's
 * openSettingsForCamera, with the instrumentation enter and exit calls around it.
 */
package com.selsavex.zixun.ui.home.user;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class MeFragmentClickListener implements View.OnClickListener {

    private final MeFragment fragment;

    private final Intent intent;

    /**
     * The intent is fixed when the listener is built, and the same instance is handed over on
     * every click.
     */
    MeFragmentClickListener(final MeFragment fragment, final Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        fragment.openSettingsForCamera(intent, view);

        NBSActionInstrumentation.onClickEventExit();
    }
}
