/*
 * Forwards clicks on its view to VideoDetailActivity.onSubscribeClick. The NBS click-enter call
 * comes before the forward and the click-exit call after it, so the instrumentation spans the
 * whole handler.
 */
package com.selsavex.zixun.ui.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class VideoDetailSecondClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    VideoDetailSecondClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onSubscribeClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
