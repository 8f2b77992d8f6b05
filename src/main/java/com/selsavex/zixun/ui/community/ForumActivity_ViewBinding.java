/*
 * Wires a ForumActivity's views in the ButterKnife pattern. The constructor finds the unread count
 * text and the search and notification views in source, then sends their clicks to doSearch and
 * clickToToolbarNotification through debouncing listeners. unbind undoes all of this and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.selsavex.zixun.ui.community;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

/**
 * Binds the forum's unread badge, its search and its way to my forum.
 */
public class ForumActivity_ViewBinding<T extends ForumActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View searchView;
    private View notificationView;

    /**
     * findRequiredView throws if an id is missing from source; the quoted strings name the field
     * or method in that error.
     */
    public ForumActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTvUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'mTvUnreadCount'", TextView.class);
        searchView = Utils.findRequiredView(source, R.id.forum_search, "method 'doSearch'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSearch();
            }
        });
        notificationView = Utils.findRequiredView(source, R.id.toolbar_notification, "method 'clickToToolbarNotification'");
        notificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToToolbarNotification();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvUnreadCount = null;
        searchView.setOnClickListener(null);
        searchView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        this.target = null;
    }
}
