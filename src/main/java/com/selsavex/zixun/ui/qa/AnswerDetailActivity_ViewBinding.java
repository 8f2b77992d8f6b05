/*
 * Binds AnswerDetailActivity's view pager. The constructor looks up the required view_pager view
 * and stores it in the target's mViewPager. unbind clears that field and the target reference, and
 * throws if called a second time.
 */
package com.selsavex.zixun.ui.qa;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsavex.common.viewpager.BounceViewPager;
import com.qjzx.o2o.R;

public class AnswerDetailActivity_ViewBinding<T extends AnswerDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Binding initiation method
     *
     * @param target the object AnswerDetailActivity be bunded into
     * @param source View
     */
    public AnswerDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Fails when source has no view_pager view, naming the field in the error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", BounceViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mViewPager = null;
        this.target = null;
    }
}
