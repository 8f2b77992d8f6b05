/*
 * Presenter for screens that need no repository subclass; BasePresenter's reflective lookup
 * creates a plain RemoteDataSource for it.
 */
package com.selsavex.zixun.ui.base;

import com.selsavex.zixun.source.RemoteDataSource;

public class DefaultPresenter extends BasePresenter<RemoteDataSource, BaseView> {
    public DefaultPresenter(BaseView view) {
        super(view);
    }
}
