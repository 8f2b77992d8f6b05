/*
 * Reports a page start to the tracker from MyApp.getInstance() when the fragment resumes and a
 * page end when it pauses, and detaches the presenter on destroy. The pageTracked flag pairs the
 * two: a start is sent only when no page is open and an end only when one is, so extra resumes or
 * pauses send nothing. resumeSuppressed, set through the LifecycleListener methods, skips the
 * automatic start on resume but still lets pause end an open page. Subclasses override getPageName
 * and getObjectId to choose what is reported.
 */
package com.selsavex.zixun.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.selsavex.analytics.tracking.LifecycleListener;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.segment.analytics.ObjectInfo;

public abstract class AbstractTrackedFragment<P extends BasePresenter> extends Fragment implements LifecycleListener {

    protected P presenter;
    protected boolean pageTracked;
    protected boolean resumeSuppressed;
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
        // While suppressed, a start can still be sent by calling startPageTracking directly.
        if (!resumeSuppressed) {
            startPageTracking();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        endPageTracking();
    }

    @Override
    public void suppressResumeTracking() {
        resumeSuppressed = true;
    }

    @Override
    public void allowResumeTracking() {
        resumeSuppressed = false;
    }

    @Override
    public void startPageTracking() {
        // tracker stays null until onCreate has run, so earlier calls send nothing and leave
        // pageTracked false.
        if (!pageTracked && tracker != null) {
            ObjectInfo objectInfo = new ObjectInfo();
            // The object id is attached only when non-empty; with the default empty id a bare
            // ObjectInfo is sent.
            if (!TextUtils.isEmpty(getObjectId())) {
                objectInfo.putObjectId(getObjectId());
            }
            tracker.trackPageStart(getPageName(), null, objectInfo);
            // Set only after the start is sent, so a pause before any start sends no page end.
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
            pageTracked = false;
        }
    }

    protected String getPageName() {
        return "untracked_page";
    }

    protected String getObjectId() {
        return "";
    }
}
