/*
 * Forwards clicks on the banner image to the owning search fragment's banner handler, wrapping the
 * call in the monitoring agent's click enter and exit hooks.
 */
package com.selsavex.zixun.fragment.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class BannerClickListener implements View.OnClickListener {
    private final SearchFragment mFrg;

    BannerClickListener(SearchFragment frg) {
        this.mFrg = frg;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        mFrg.onBannerClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
