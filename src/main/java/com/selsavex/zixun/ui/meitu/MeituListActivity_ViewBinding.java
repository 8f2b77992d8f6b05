/*
 * Connects MeituListActivity's layout to its fields and click handlers. Each required view is
 * looked up by id in the given source view, and the typed views are stored in the activity's
 * fields. Debounced click listeners call dailyRecommend, back and toMyFavorite, each between
 * instrumentation enter and exit calls. The clicked views are kept so unbind can detach their
 * listeners. unbind clears all five view fields and can run only once.
 */
package com.selsavex.zixun.ui.meitu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.zixun.widget.viewpager.JiaViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class MeituListActivity_ViewBinding<T extends MeituListActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View calenderBtnView;
    private View backView;
    private View collectView;

    public MeituListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes the lookup throw, so the layout must
        // contain every bound id.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", JiaViewPager.class);
        View view;
        // The calendar view serves both as the mCalenderBtn field and as the click source for
        // dailyRecommend.
        view = Utils.findRequiredView(source, R.id.calender_btn, "field 'mCalenderBtn' and method 'dailyRecommend'");
        target.mCalenderBtn = Utils.castView(view, R.id.calender_btn, "field 'mCalenderBtn'", FrameLayout.class);
        calenderBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked,this);
                target.dailyRecommend();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mDatTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDatTv'", TextView.class);
        target.mRedPoint = Utils.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
        // click_container is bound only for its click and is not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.click_container, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.collect_btn, "method 'toMyFavorite'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.toMyFavorite();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so unbind must be called exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mCalenderBtn = null;
        target.mDatTv = null;
        target.mRedPoint = null;

        // Clearing the listeners drops the anonymous classes' references to the activity held by
        // each view.
        calenderBtnView.setOnClickListener(null);
        calenderBtnView = null;
        backView.setOnClickListener(null);
        backView = null;
        collectView.setOnClickListener(null);
        collectView = null;

        this.target = null;
    }
}
