/*
 * DialogFragment with page tracking: resume sends a page start and pause a page end to the tracker
 * from MyApp.getInstance(), with pageTracked ensuring that each end follows exactly one start.
 * Destroy detaches the presenter. There is no suppression flag, so every resume tries to start a
 * page, and the LifecycleListener suppress and allow methods do nothing.
 */
package com.selsavex.zixun.ui.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.selsavex.analytics.tracking.LifecycleListener;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.segment.analytics.ObjectInfo;

public class TrackedFragment<P extends BasePresenter> extends DialogFragment implements LifecycleListener {

    protected P presenter;
    protected boolean pageTracked;
    protected AnalyticsTracker tracker;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = MyApp.getInstance().getAnalyticsTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPageTracking();
    }

    @Override
    public void onPause() {
        super.onPause();
        endPageTracking();
    }

    @Override
    public void startPageTracking() {
        // tracker stays null until onCreate, so earlier calls send nothing and leave pageTracked
        // false.
        if (!pageTracked && tracker != null) {
            ObjectInfo objectInfo = new ObjectInfo();
            // The object id is attached only when non-empty; the default empty id sends a bare
            // ObjectInfo.
            if (!TextUtils.isEmpty(getObjectId())) {
                objectInfo.putObjectId(getObjectId());
            }
            tracker.trackPageStart(getPageName(), null, objectInfo);
            pageTracked = true;
        }
    }

    @Override
    public void endPageTracking() {
        if (pageTracked && tracker != null) {
            ObjectInfo objectInfo = new ObjectInfo();
            if (!TextUtils.isEmpty(getObjectId())) {
                objectInfo.putObjectId(getObjectId());
            }
            tracker.trackPageEnd(getPageName(), objectInfo);
            // Cleared only after the end is sent, so a second pause sends nothing until a new
            // start.
            pageTracked = false;
        }
    }

    @Override
    public void allowResumeTracking() {

    }

    @Override
    public void suppressResumeTracking() {

    }

    protected String getPageName() {
        return "untracked_page";
    }

    /**
     * Empty by default, so no object id is attached unless a subclass overrides this method.
     */
    protected String getObjectId() {
        return "";
    }
}
