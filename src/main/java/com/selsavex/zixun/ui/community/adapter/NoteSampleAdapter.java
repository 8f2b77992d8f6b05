/*
 * Fills each post row from its PostItemBean: title, user name and display time go in as text, and
 * the comment and like counts are turned into strings first.
 */
package com.selsavex.zixun.ui.community.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.post.PostItemBean;
import com.qjzx.o2o.R;

import java.util.List;

/**
 * A short post row: its title, author and time, and its comment and like counts.
 */
public class NoteSampleAdapter extends BaseQuickAdapter<PostItemBean, BaseViewHolder> {

    public NoteSampleAdapter(int layoutResId, List<PostItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostItemBean item) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.user_name, item.getUserName());
        holder.setText(R.id.time, item.getDisplayTime());
        // String.valueOf keeps the count from being read as a string resource id by setText's int
        // overload.
        holder.setText(R.id.comment_count, String.valueOf(item.getCommentCount()));
        holder.setText(R.id.support_count, String.valueOf(item.getSupportCount()));
    }
}
