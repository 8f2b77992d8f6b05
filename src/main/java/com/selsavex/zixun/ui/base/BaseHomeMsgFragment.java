package com.selsavex.zixun.ui.base;

import android.os.Bundle;
import android.view.View;

import com.selsavex.core.EventBus;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.page.lifecycle.LifecycleListener;
import com.selsavex.zixun.common.AnalyticsTracker;
import com.selsavex.zixun.event.SearchEvent;

/**
 * Base of the home tab page: a title bar with a search box and a message icon over channel pages.
 * The host screen tells it when its tab is shown, hidden, resumed and paused; the page visit is
 * tracked from resume to pause.
 */
public abstract class BaseHomeMsgFragment<P extends BasePresenter> extends BaseFragment<P>
        implements LifecycleListener {

    protected P mPresenter;
    protected AnalyticsTracker mTracker;

    /**
     * The message icon of the title bar; pages change its picture to suit their background.
     */
    protected View mMsgIcon;

    private boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTracker = tracker;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaded = true;
    }

    @Override
    protected void initViews() {
        refreshStatusBar();
    }

    /**
     * Whether the page's views have been set up and its first load started.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * The search box: the search screen opens for the home pages.
     */
    protected void doSearch() {
        EventBus.getInstance().post(new SearchEvent("Home"));
    }

    /**
     * Sets the status bar text colour for the page's top; dark by default.
     */
    public void refreshStatusBar() {
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void onPageResume() {
        startPageTracking();
    }

    @Override
    public void onPagePause() {
        endPageTracking();
    }

    @Override
    public void onPageShow() {
        refreshStatusBar();
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public void allowResumeTracking() {
        super.allowResumeTracking();
        onPageShow();
    }

    @Override
    public void suppressResumeTracking() {
        super.suppressResumeTracking();
        onPageHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
