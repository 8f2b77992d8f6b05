package com.selsavex.zixun.widget.recycler;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.qjzx.o2o.R;

/**
 * The app's usual load-more row: a spinner while loading, a retry text on failure, an end text.
 */
public class CommonLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_common;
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
