/*
 * Forwards clicks on its view to VideoDetailActivity.onTagClick. The NBS click-enter call comes
 * before the forward and the click-exit call after it, so the instrumentation spans the handler's
 * work.
 */
package com.selsavex.zixun.ui.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class VideoDetailThirdClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    VideoDetailThirdClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onTagClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
