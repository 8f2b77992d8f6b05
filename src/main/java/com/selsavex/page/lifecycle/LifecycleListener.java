package com.selsavex.page.lifecycle;

/**
 * A channel page that its host feed tells when it is shown, hidden, resumed and paused.
 */
public interface LifecycleListener {

    void onPageResume();

    void onPagePause();

    void onPageShow();

    void onPageHide();
}
