package com.selsavex.zixun.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * For a RecyclerView that shows one page at a time: each time scrolling settles it reports the
 * page on screen (onPageSelect; -1 when no page fills the screen), and near the last page it asks
 * the callback for more, once, until setLoadingComplete.
 */
public abstract class OnPageScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Pages from the end at which more are asked for.
     */
    private static final int PRELOAD_PAGES = 2;

    private final OnLoadRequestCallBack callBack;
    private boolean loading = false;
    private boolean loadingEnable = true;

    public interface OnLoadRequestCallBack {
        void loadMore();
    }

    public OnPageScrollListener(OnLoadRequestCallBack callBack) {
        this.callBack = callBack;
    }

    public abstract void onPageSelect(int position);

    /**
     * The requested pages have arrived (or failed): more may be asked for again.
     */
    public void setLoadingComplete() {
        loading = false;
    }

    /**
     * false: never ask for more (the last page has been loaded).
     */
    public void setLoadingEnable(boolean enable) {
        loadingEnable = enable;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        onPageSelect(position);
        if (position >= 0 && loadingEnable && !loading && callBack != null
                && position >= layoutManager.getItemCount() - PRELOAD_PAGES) {
            loading = true;
            callBack.loadMore();
        }
    }
}
