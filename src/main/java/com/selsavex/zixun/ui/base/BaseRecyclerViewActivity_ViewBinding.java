/*
 * ButterKnife view binding that puts recycler_view into mRecyclerView and clears it on a single
 * unbind.
 */
package com.selsavex.zixun.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

/**
 * Binds recycler_view into mRecyclerView.
 */
public class BaseRecyclerViewActivity_ViewBinding<T extends BaseRecyclerViewActivity> implements Unbinder {
    protected T target;

    public BaseRecyclerViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when recycler_view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;

        this.target = null;
    }
}
