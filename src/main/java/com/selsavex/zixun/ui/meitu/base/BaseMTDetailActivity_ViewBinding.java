/*
 * Looks up the pager's shared views in the inflated layout and writes them into the activity's
 * fields. It also wires six clicks (back, collect, my collections, share, action, coupon) to the
 * activity's methods. Each click runs through a debouncing listener and is bracketed by
 * instrumentation enter and exit calls. unbind undoes all of this: it clears the fields, detaches
 * the listeners and drops the target, so it can run only once.
 */
package com.selsavex.zixun.ui.meitu.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binds the views that both picture pagers' layouts hold, and their clicks. The subclasses'
 * bindings extend this one.
 */
public class BaseMTDetailActivity_ViewBinding<T extends BaseMTDetailActivity> implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is what makes a second unbind
     * throw.
     */
    protected T target;

    /**
     * Kept so unbind can detach each listener, including those on the back and share views, which
     * have no activity field.
     */
    private View backView;
    private View collectView;
    private View myCollectionView;
    private View shareView;
    private View actionView;
    private View couponView;

    /**
     * Each findRequiredView call throws if the id is missing from the layout, and the quoted text
     * names the field or method in that error.
     */
    public BaseMTDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view in turn before that view is stored in its own field.
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        target.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
        target.mCollectedIv = Utils.findRequiredViewAsType(source, R.id.img_collected, "field 'mCollectedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_toolbar_back, "method 'finish'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener drops a click that arrives while an earlier one is still
            // pending, so a double tap does not run the handler twice.
            @Override
            public void doClick(View clicked) {
                // Enter and exit bracket the activity call, with exit following it, as in every
                // handler here.
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The collect icon is both a field and a click target, so it is stored twice.
        view = Utils.findRequiredView(source, R.id.icon_favorites, "field 'icon_favorites' and method 'onCollectClick'");
        target.icon_favorites = view;
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onCollectClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_collect, "field 'mLyCollect' and method 'toMyCollection'");
        target.mLyCollect = view;
        myCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.toMyCollection();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_share, "method 'onShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onShare();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'mActionTv' and method 'onActionClick'");
        // castView throws if the view is not a TextView, and the listener is set on the uncast
        // view.
        target.mActionTv = Utils.castView(view, R.id.tv_action, "field 'mActionTv'", TextView.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onActionClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_coupon, "field 'mCouponView' and method 'onCouponClick'");
        target.mCouponView = view;
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onCouponClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the activity from holding the destroyed layout's views.
        target.mRecyclerView = null;
        target.mLoadingView = null;
        target.mTopBar = null;
        target.mBottomContainer = null;
        target.mCollectedIv = null;
        target.icon_favorites = null;
        target.mLyCollect = null;
        target.mActionTv = null;
        target.mCouponView = null;

        // The listeners refer to the target, so they are removed before the stored views are
        // dropped.
        backView.setOnClickListener(null);
        backView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        myCollectionView.setOnClickListener(null);
        myCollectionView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        couponView.setOnClickListener(null);
        couponView = null;

        this.target = null;
    }
}
