package com.selsavex.zixun.ui.community;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaFloatActionButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binds the tab screen's views and its back click. Every lookup is required and throws if the id
 * is absent.
 */
public class CommunityTabsActivity_ViewBinding<T extends CommunityTabsActivity> implements Unbinder {
    protected T target;
    private View backButton;

    public CommunityTabsActivity_ViewBinding(final T target, View view) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.backIcon = Utils.findRequiredViewAsType(view, R.id.nav_icon, "field 'backIcon'", ImageView.class);
        target.fab = Utils.findRequiredViewAsType(view, R.id.float_btn, "field 'fab'", JiaFloatActionButton.class);
        View backView = Utils.findRequiredView(view, R.id.left_head_btn, "method 'back'");
        this.backButton = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled only at the end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTabLayout = null;
        target.mViewPager = null;
        target.backIcon = null;
        target.fab = null;
        // The listener is removed first because it captures the activity and would keep it
        // reachable through the view.
        this.backButton.setOnClickListener(null);
        this.backButton = null;
        this.target = null;
    }
}
