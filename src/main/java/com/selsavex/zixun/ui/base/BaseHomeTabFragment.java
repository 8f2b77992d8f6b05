package com.selsavex.zixun.ui.base;

import android.widget.ImageView;

/**
 * A page with the home tabs' header: a left icon (hidden until the page shows it), whose tap
 * calls {@link #onTabShown()}, and a search icon, whose tap calls {@link #doSearch()}.
 * {@link #initData()} creates the presenter through {@link #initPresenter()}.
 */
public abstract class BaseHomeTabFragment<P extends BasePresenter> extends BaseFragment<P> {

    protected ImageView mLeftIcon;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        initPresenter();
    }

    protected void initPresenter() {
    }

    protected void onTabShown() {
    }

    protected void doSearch() {
    }
}
