package com.selsavex.zixun.ui.home.quanzi.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.post.PostItemBean;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * A post row: the author's portrait and name, the time, the title and first paragraph, and the
 * comment and like counts. The portrait and the delete button report child clicks.
 */
public class PostListAdapter extends BasePostListAdapter {

    public PostListAdapter(List<PostItemBean> data) {
        super(R.layout.item_post_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostItemBean item) {
        ((JiaSimpleDraweeView) holder.getView(R.id.portrait)).setImageUrl(item.getUserPhoto());
        holder.setText(R.id.user_name, item.getUserName());
        holder.setText(R.id.time, item.getDisplayTime());
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.content, item.getFirstContentText());
        holder.setGone(R.id.content, !TextUtils.isEmpty(item.getFirstContentText()));
        holder.setText(R.id.comment_count, String.valueOf(item.getCommentCount()));
        holder.setText(R.id.support_count, String.valueOf(item.getSupportCount()));
        holder.setGone(R.id.del_btn, canDelete(item));
        holder.addOnClickListener(R.id.portrait);
        holder.addOnClickListener(R.id.del_btn);
    }
}
