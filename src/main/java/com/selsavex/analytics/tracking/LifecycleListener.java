package com.selsavex.analytics.tracking;

/**
 * A page whose visit is tracked from its resume to its pause; a page shown inside another can
 * hold the resume tracking back and start and end its visit itself.
 */
public interface LifecycleListener {

    void startPageTracking();

    void endPageTracking();

    void suppressResumeTracking();

    void allowResumeTracking();
}
