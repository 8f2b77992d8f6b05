package com.selsavex.analytics.page;

/**
 * A tab page whose visit the host screen tracks as the user switches tabs.
 */
public interface LifecycleListener {

    void trackPageStart();

    void trackPageEnd();

    void markVisible();

    void markHidden();
}
