/*
 * Click listener for one cover in the nested topic strip. It keeps the child adapter and the topic
 * it was built for, and on click it asks that adapter to open the topic's detail screen between
 * the NBS enter and exit calls.
 */
package com.selsavex.zixun.ui.video.adapter;

import android.view.View;

import com.selsavex.zixun.model.video.VideoTopicEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TopicChildClickListener implements View.OnClickListener {
    private final VideoListChildTopicAdapter topicAdapter;
    private final VideoTopicEntity topic;

    TopicChildClickListener(VideoListChildTopicAdapter topicAdapter, VideoTopicEntity topic) {
        this.topicAdapter = topicAdapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        topicAdapter.openTopicDetail(topic, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
