package com.selsavex.zixun.ui.post.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.post.VideoFileEntity;
import com.qjzx.o2o.R;

import java.util.List;
import java.util.Locale;

/**
 * A video of the device: its cover, when it has one, and its length as minutes and seconds.
 */
public class ChooseVideoAdapter extends BaseQuickAdapter<VideoFileEntity, BaseViewHolder> {

    public ChooseVideoAdapter(List<VideoFileEntity> data) {
        super(R.layout.item_choose_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoFileEntity item) {
        // An empty url clears the cover that a recycled row showed.
        ((JiaSimpleDraweeView) holder.getView(R.id.cover)).setImageUrl(item.getVideoPreviewUrl());
        long seconds = item.getVideoPlayTime() / 1000;
        holder.setText(R.id.duration, String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
