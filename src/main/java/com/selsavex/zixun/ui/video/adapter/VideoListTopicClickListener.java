/*
 * Click listener for the topic label on a video row. It holds the outer list adapter and the row's
 * topic, and on click it calls the adapter's openTopicDetail between the NBS enter and exit calls.
 */
package com.selsavex.zixun.ui.video.adapter;

import android.view.View;

import com.selsavex.zixun.model.video.VideoTopicEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class VideoListTopicClickListener implements View.OnClickListener {
    private final VideoListAdapter listAdapter;
    private final VideoTopicEntity topic;

    VideoListTopicClickListener(VideoListAdapter listAdapter, VideoTopicEntity topic) {
        this.listAdapter = listAdapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        listAdapter.openTopicDetail(topic, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
