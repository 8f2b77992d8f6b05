/*
 * Sends a page start on every resume and a page end on every pause, with no flag pairing them,
 * using the tracker from MyApp.getInstance(). On destroy it detaches the presenter and drops the
 * tracker reference.
 */
package com.selsavex.zixun.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.common.AnalyticsTracker;

public abstract class AbstractTrackingFragment<P extends BasePresenter> extends Fragment {

    protected P presenter;

    protected AnalyticsTracker tracker;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if (tracker != null) {
            tracker = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = MyApp.getInstance().getAnalyticsTracker();
    }

    /**
     * Defaults to the concrete class's fully qualified name; subclasses override to report another
     * page name.
     */
    protected String getPageName() {
        return this.getClass().getName();
    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.trackPageEnd(getPageName(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // tracker is assigned in onCreate, which the framework runs before the first onResume.
        tracker.trackPageStart(getPageName(), null, null);
    }
}
