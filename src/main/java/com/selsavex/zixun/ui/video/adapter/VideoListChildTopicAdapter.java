/*
 * Binds topic cover cards in the outer list's topic strip. Each cover opens the topic detail
 * through TopicChildClickListener, which calls back into openTopicDetail.
 */
package com.selsavex.zixun.ui.video.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selsavex.zixun.model.video.VideoTopicEntity;
import com.selsavex.zixun.ui.video.VideoTopicDetailActivity;
import com.qjzx.o2o.R;

import java.util.List;

public class VideoListChildTopicAdapter extends BaseQuickAdapter {
    public VideoListChildTopicAdapter(List data) {
        super(R.layout.item_topic_in_video_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        VideoTopicEntity entity = (VideoTopicEntity) item;
        bindTopicItem(helper, entity);
    }

    protected void bindTopicItem(BaseViewHolder holder, final VideoTopicEntity entity) {

        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.img);
        imageView.setImageURI(entity.getLargeCoverImageUrl());
        imageView.setOnClickListener(new TopicChildClickListener(this, entity));
        // The count is shown as the number followed by the counter 个.
        holder.setText(R.id.tv_video_count, entity.getVideoCount() + "个");
    }

    /**
     * Starts VideoTopicDetailActivity with the topic id turned into a string;
     * TopicChildClickListener calls it on cover taps.
     */
    final void openTopicDetail(VideoTopicEntity topic, View view) {
        mContext.startActivity(VideoTopicDetailActivity.createIntent(mContext, topic.getId() + ""));
    }
}
