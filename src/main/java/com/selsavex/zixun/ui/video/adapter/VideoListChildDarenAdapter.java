/*
 * Binds the person cards in the recommended-people strip. Each card shows an avatar, a name, a
 * video count and an attention state. The avatar opens the user page, and the delete control
 * removes the card from this adapter's list.
 */
package com.selsavex.zixun.ui.video.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.video.VideoRecommendManEntity;
import com.selsavex.zixun.ui.component.AttentionBtn;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qjzx.o2o.R;

import java.util.List;

public class VideoListChildDarenAdapter extends BaseQuickAdapter {
    public VideoListChildDarenAdapter(List data) {
        super(R.layout.item_daren_in_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        VideoRecommendManEntity entity = (VideoRecommendManEntity) item;
        bindDarenItem(helper, entity);
    }

    protected void bindDarenItem(BaseViewHolder holder, final VideoRecommendManEntity entity) {

        // The position is looked up when the control is tapped rather than captured at bind time,
        // because earlier deletions shift indexes. A card already removed gives -1 and is skipped.
        holder.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                int position = mData.indexOf(entity);
                if (position >= 0) {
                    remove(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        JiaSimpleDraweeView img_heard = (JiaSimpleDraweeView) holder.getView(R.id.img_heard);
        img_heard.setOnClickListener(new DarenUserClickListener(entity.getUserId() + ""));
        img_heard.setImageUrl(entity.getPhotoUrl());
        // A null account name shows as empty text instead of the word null.
        holder.setText(R.id.tv_name, entity.getAccountName() == null ? "" : entity.getAccountName());
        // The label is a fixed prefix followed by the count, joined by string concatenation.
        holder.setText(R.id.tv_video_count, "视频帖:" + entity.getVideoCount());
        final AttentionBtn attentionBtn = holder.getView(R.id.attention_btn);
        // The attention state is passed as 1 or 0, keyed by user id; this adapter sets no change
        // listener.
        attentionBtn.setAttentionState(entity.getUserId() + "", entity.isHasAttention() ? 1 : 0);

    }

    /**
     * Opens the user page for the card's user id, captured at bind time.
     */
    @NBSInstrumented
    class DarenUserClickListener implements View.OnClickListener {
        private String userId;

        DarenUserClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Intent intent = InfoUserActivity.createIntent(mContext, userId);
            mContext.startActivity(intent);
            NBSActionInstrumentation.onClickEventExit();
        }

    }
}
