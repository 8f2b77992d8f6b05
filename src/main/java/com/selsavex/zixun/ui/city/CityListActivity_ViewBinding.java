/*
 * Connects CityListActivity's annotated fields to views found by id in the given root view. It
 * also sets click listeners that call reset for the empty layout and searchClick for the search
 * view. Each click passes through a debouncing listener and is wrapped in tracing enter and exit
 * calls. unbind reverses all of this; it may run only once.
 */
package com.selsavex.zixun.ui.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.QuickSideBarView;
import com.selsavex.zixun.widget.sortlistview.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
    protected T mTarget;

    private View mEmptyLayoutClickTarget;
    private View mSearchClickTarget;

    /**
     * Each required lookup throws if its id is missing from source. The description string is used
     * in that error message.
     */
    public CityListActivity_ViewBinding(final T target, View source) {
        mTarget = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mQuickSideBarView = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mQuickSideBarView'", QuickSideBarView.class);
        target.mTipsView = Utils.findRequiredViewAsType(source, R.id.side_tips, "field 'mTipsView'", TextView.class);
        target.mCityListLayout = Utils.findRequiredView(source, R.id.city_list_layout, "field 'mCityListLayout'");
        target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'reset'");
        // The listener's view is kept in its own field so that unbind can detach it after the
        // target's fields are nulled.
        mEmptyLayoutClickTarget = target.mEmptyLayout;
        mEmptyLayoutClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                target.reset();
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        target.mSearchEmpty = Utils.findRequiredView(source, R.id.search_empty, "field 'mSearchEmpty'");
        target.mSearchResultView = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'mSearchResultView'", RecyclerView.class);
        target.mSearchKeyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'mSearchKeyword'", ClearEditText.class);
        // The view is looked up first and then cast to TextView. A view of the wrong type fails
        // here with the field name in the error.
        target.mSearch = Utils.castView(Utils.findRequiredView(source, R.id.search_view, "field 'mSearch' and method 'searchClick'"), R.id.search_view, "field 'mSearch'", TextView.class);
        mSearchClickTarget = mTarget.mSearch;
        mSearchClickTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view,this);
                target.searchClick();
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }

    @Override
    public void unbind() {
        T target = mTarget;
        // mTarget is null after the first unbind, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.mQuickSideBarView = null;
        target.mTipsView = null;
        target.mCityListLayout = null;
        target.mSearchLayout = null;
        target.mEmptyLayout = null;
        target.mSearchEmpty = null;
        target.mSearchResultView = null;
        target.mSearchKeyword = null;
        target.mSearch = null;

        // Removing the listeners drops their references to the target, so the views no longer call
        // into the activity after unbinding.
        mEmptyLayoutClickTarget.setOnClickListener(null);
        mEmptyLayoutClickTarget = null;
        mSearchClickTarget.setOnClickListener(null);
        mSearchClickTarget = null;

        mTarget = null;
    }
}
