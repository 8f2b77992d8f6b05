/*
 * Click listener that passes its stored intent and the clicked view to the fragment's startIntent,
 * with the instrumentation enter and exit calls around it.
 */
package com.selsavex.zixun.ui.home.user;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class MeFragmentOldSecondClickListener implements View.OnClickListener {

    private final MeFragmentOld fragment;

    private final Intent intent;

    /**
     * The intent is fixed at construction. This class differs from MeFragmentOldClickListener only
     * in which fragment method it calls.
     */
    MeFragmentOldSecondClickListener(final MeFragmentOld fragment, final Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        fragment.startIntent(intent, view);

        NBSActionInstrumentation.onClickEventExit();
    }
}
