package com.selsavex.zixun.widget.recycler;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.qjzx.o2o.R;

/**
 * Load-more row of an inspiration album: at the end of the pictures it tells how many there are
 * and when the album was last updated (see setCountNTime).
 */
public class LinGangLoadMoreView extends LoadMoreView {

    private boolean showCountNTime;
    private String count;
    private String time;

    /**
     * Sets what the end view tells: the picture count and the update time (show false hides both;
     * an empty time hides the time). Takes effect when the row is next bound.
     */
    public void setCountNTime(boolean show, String count, String time) {
        this.showCountNTime = show;
        this.count = count;
        this.time = time;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        TextView countView = holder.getView(R.id.load_more_count);
        TextView timeView = holder.getView(R.id.load_more_time);
        if (showCountNTime && !TextUtils.isEmpty(count)) {
            countView.setText(countView.getResources().getString(R.string.load_more_lingang_count, count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
        if (showCountNTime && !TextUtils.isEmpty(time)) {
            timeView.setText(timeView.getResources().getString(R.string.load_more_lingang_time, time));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_lingang;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
