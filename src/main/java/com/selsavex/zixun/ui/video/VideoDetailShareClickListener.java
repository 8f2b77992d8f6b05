/*
 * Relays a click to BaseVideoDetailActivity.onSendCommentClick, wrapped in the NBS agent's click
 * enter and exit hooks.
 */
package com.selsavex.zixun.ui.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class VideoDetailShareClickListener implements View.OnClickListener {
    private final BaseVideoDetailActivity activity;

    VideoDetailShareClickListener(BaseVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The handler runs between onClickEventEnter and onClickEventExit, so the agent's click
        // span covers exactly this call.
        activity.onSendCommentClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
