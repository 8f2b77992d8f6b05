package com.selsavex.zixun.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Tells when bars over a list should hide (the user scrolls down) or show again (the user scrolls
 * up, or the list shows its last row).
 */
public abstract class HideShowScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;
    private int maxCount;

    public abstract void onHide();

    public abstract void onShow();

    /**
     * Number of adapter rows; once the row at maxCount - 1 is on screen the bars show and stay.
     * 0 (default) turns this off.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (maxCount > 0 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= maxCount - 1) {
            if (!controlsVisible) {
                onShow();
                controlsVisible = true;
            }
            scrolledDistance = 0;
            return;
        }
        if (controlsVisible && scrolledDistance > THRESHOLD) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (!controlsVisible && scrolledDistance < -THRESHOLD) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }
}
