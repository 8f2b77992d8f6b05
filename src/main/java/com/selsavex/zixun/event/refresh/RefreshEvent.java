package com.selsavex.zixun.event.refresh;

/**
 * The user's data changed; the home feed refreshes when asked to.
 */
public class RefreshEvent {

    private final boolean needRefresh;

    public RefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
