/*
 * Relays a click to BaseVideoDetailActivity.onMoreCommentsClick, wrapped in the NBS agent's click
 * enter and exit hooks.
 */
package com.selsavex.zixun.ui.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class MoreCommentsClickListener implements View.OnClickListener {
    private final BaseVideoDetailActivity activity;

    MoreCommentsClickListener(BaseVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Enter comes before the handler and exit after it, so the agent's click span covers the
        // whole handler call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.onMoreCommentsClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
