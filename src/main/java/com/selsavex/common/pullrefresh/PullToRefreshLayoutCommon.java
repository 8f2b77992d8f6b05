package com.selsavex.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's usual pull-to-refresh layout: a PullToRefreshLayout whose pulling can be switched off.
 */
public class PullToRefreshLayoutCommon extends PullToRefreshLayout {

    public PullToRefreshLayoutCommon(Context context) {
        super(context);
    }

    public PullToRefreshLayoutCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayoutCommon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * false stops the user's pulls (autoRefresh still works); same as setEnabled.
     */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
