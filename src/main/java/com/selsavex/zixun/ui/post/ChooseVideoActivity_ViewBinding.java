/*
 * Wires ChooseVideoActivity's views to its fields by id, failing if a view is missing or of
 * another type, and routes nav icon taps to onViewClicked. The nav icon is also kept in
 * navIconView so unbind can remove its listener. unbind clears the fields and the listener and
 * then nulls target, so a second call throws.
 */
package com.selsavex.zixun.ui.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ChooseVideoActivity_ViewBinding<T extends ChooseVideoActivity> implements Unbinder {
    protected T target;

    private View navIconView;

    public ChooseVideoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up once and used both as the mNavIcon field and as the click source.
        View nav_icon = Utils.findRequiredView(source, R.id.nav_icon, "field 'mNavIcon' and method 'onViewClicked'");
        target.mNavIcon = Utils.castView(nav_icon, R.id.nav_icon, "field 'mNavIcon'", ImageView.class);
        navIconView = nav_icon;
        // The debouncing listener ignores taps that follow one another in quick succession, so
        // rapid taps do not each call onViewClicked.
        nav_icon.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, android.R.id.title, "field 'mTitle'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);

    }


    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;
        target.mNavIcon = null;
        target.mTitle = null;
        target.mTitleBar = null;

        navIconView.setOnClickListener(null);
        navIconView = null;

        this.target = null;
    }
}
