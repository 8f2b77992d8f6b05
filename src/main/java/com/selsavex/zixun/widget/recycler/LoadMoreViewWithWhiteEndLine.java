package com.selsavex.zixun.widget.recycler;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.qjzx.o2o.R;

/**
 * Load-more row on a white background whose end view is a text between two thin lines.
 */
public class LoadMoreViewWithWhiteEndLine extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_white_end_line;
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
