/*
 * Connects the activity's ButterKnife fields to views in the inflated layout and sends back-button
 * clicks to onViewClicked through a debouncing listener. unbind undoes all of this, and a second
 * call throws.
 */
package com.selsavex.zixun.ui.meitu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.qjzx.o2o.R;

public class MeituImageEndOutActivity_ViewBinding<T extends MeituImageEndOutActivity> implements Unbinder {
    protected T target;

    private View backView;

    public MeituImageEndOutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        // Kept so that unbind can remove the click listener later.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullToRefreshLayoutCommon.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target marks the bindings as released, so a repeat unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.recyclerView = null;
        target.mRefreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;
        this.target = null;
    }
}
