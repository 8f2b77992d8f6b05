/*
 * Looks up each CaseListActivity view field by id and fails at once if a required view is missing
 * or has the wrong type. It also wires the back and right buttons to onViewClicked through
 * debouncing listeners, with each click wrapped in instrumentation enter and exit calls. unbind
 * reverses the work: it nulls the fields, detaches both listeners and drops the target, and a
 * second unbind throws.
 */
package com.selsavex.zixun.ui.cases;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.widget.cases.DesignerListLabelSelectView;
import com.selsavex.zixun.widget.cases.DesignerListSelectBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class CaseListActivity_ViewBinding<T extends CaseListActivity> implements Unbinder {
    /**
     * Held until unbind, which clears it.
     */
    protected T target;

    /**
     * Kept so unbind can detach the click listeners from the two buttons.
     */
    private View ibtnBackView;
    private View ibtnRightView;

    public CaseListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is not found or the view is not the given class; the description string
        // becomes part of the error message.
        target.bannerList = Utils.findRequiredViewAsType(source, R.id.banner_list, "field 'bannerList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtnBack' and method 'onViewClicked'");
        target.ibtnBack = Utils.castView(view, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
        ibtnBackView = view;
        // The debouncing listener drops rapid repeat clicks. The enter and exit calls bracket the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibtn_right, "field 'ibtnRight' and method 'onViewClicked'");
        target.ibtnRight = Utils.castView(view, R.id.ibtn_right, "field 'ibtnRight'", ImageView.class);
        ibtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
        target.selectBar = Utils.findRequiredViewAsType(source, R.id.select_bar, "field 'selectBar'", DesignerListSelectBar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.caseListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'caseListView'", RecyclerView.class);
        target.labelSelectView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelSelectView'", DesignerListLabelSelectView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayoutCommon.class);
    }


    @Override
    public void unbind() {
        // Reads the target into a local so the null check and the clearing act on the same
        // reference.
        T target = this.target;
        if (target != null) {

            target.bannerList = null;
            target.ibtnBack = null;
            target.tvUserName = null;
            target.ibtnRight = null;
            target.topbar = null;
            target.selectBar = null;
            target.appbar = null;
            target.caseListView = null;
            target.labelSelectView = null;
            target.refreshLayout = null;


            // Removing the listeners drops their references to the activity.
            ibtnBackView.setOnClickListener(null);
            ibtnBackView = null;

            ibtnRightView.setOnClickListener(null);
            ibtnRightView = null;

            this.target = null;
        } else {
            // Reached on a second unbind, after target was set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
