package com.selsavex.common.pullrefresh;

import android.view.View;

/**
 * A PtrHandler that allows a pull whenever the content is scrolled to its top. A subclass
 * overrides onRefresh (or onRefreshBegin) to load its data.
 */
public abstract class PullRefreshHandler implements PtrHandler {

    /**
     * True while the view can still scroll up, that is, it is not at its top.
     */
    public static boolean canChildScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    /**
     * True when the content is at its top, so a pull down may refresh.
     */
    public static boolean checkContentCanBePulledDown(PullRefreshFrame frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    /**
     * Same as checkContentCanBePulledDown.
     */
    public static boolean canContentBePulledDown(PullRefreshFrame frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoRefresh(PullRefreshFrame frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PullRefreshFrame frame) {
        onRefresh(frame);
    }

    public void onRefresh(PullRefreshFrame frame) {
    }
}
