package com.selsavex.common.pullrefresh;

import android.view.View;

/**
 * What a PullRefreshFrame asks of its owner: whether a pull may start, and the refresh itself.
 */
public interface PtrHandler {

    /**
     * Asked when the user starts pulling down. header is null for a frame without one.
     */
    boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header);

    /**
     * The refresh has begun; the owner loads its data and then calls frame.refreshComplete().
     */
    void onRefreshBegin(PullRefreshFrame frame);
}
