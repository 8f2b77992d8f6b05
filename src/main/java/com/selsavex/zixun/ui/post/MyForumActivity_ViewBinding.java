/*
 * Wires MyForumActivity to its layout. The constructor looks up each required view in source,
 * casts it to its field's type and stores it on the target, then attaches one shared debounced
 * listener that forwards taps to the target's onViewClicked. unbind clears every field, detaches
 * the listener from each tapped view and drops the target. Construction must come after the layout
 * is in place, and unbind may run only once per binding.
 */
package com.selsavex.zixun.ui.post;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.widget.jia.JiaFloatActionButton;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.scrollview.NoScrollViewPager;
import com.qjzx.o2o.R;

/**
 * Binds my forum's header, asset and task rows, tabs, pager, float button and loading view; the
 * draft box, the rows and the header's labels all go to onViewClicked.
 */
public class MyForumActivity_ViewBinding<T extends MyForumActivity> implements Unbinder {
    protected T target;
    /**
     * The views that got the click listener, kept so unbind can remove it; two of them, the
     * toolbar's right text and the audit view, are not stored on the target.
     */
    private View[] clickViews;

    public MyForumActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
        // naming the field in the message, so a layout change fails at bind time instead of
        // leaving a null field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgIcon1 = Utils.findRequiredViewAsType(source, R.id.img_icon1, "field 'imgIcon1'", ImageView.class);
        target.imgHeard = Utils.findRequiredViewAsType(source, R.id.img_heard, "field 'imgHeard'", JiaSimpleDraweeView.class);
        target.tvLV = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLV'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvGap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tvGap'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvWaitTask = Utils.findRequiredViewAsType(source, R.id.tv_wait_task, "field 'tvWaitTask'", TextView.class);
        target.imgUnFinish = Utils.findRequiredViewAsType(source, R.id.img_unfinish, "field 'imgUnFinish'", ImageView.class);
        target.tvQjbCount = Utils.findRequiredViewAsType(source, R.id.tv_qjb_count, "field 'tvQjbCount'", TextView.class);
        target.tvHonorCount = Utils.findRequiredViewAsType(source, R.id.tv_honor_count, "field 'tvHonorCount'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.floatBtn = Utils.findRequiredViewAsType(source, R.id.float_btn, "field 'floatBtn'", JiaFloatActionButton.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", JiaLoadingView.class);
        target.lyMyAssets = Utils.findRequiredViewAsType(source, R.id.ly_my_assets, "field 'lyMyAssets'", ConstraintLayout.class);
        target.lyTastCenter = Utils.findRequiredViewAsType(source, R.id.ly_tast_center, "field 'lyTastCenter'", ConstraintLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        // One listener serves every clickable view; DebouncingOnClickListener ignores further taps
        // until the main thread has handled the first, so one tap can't fire onViewClicked twice.
        DebouncingOnClickListener onViewClicked = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // The order only sets the order of lookups; onViewClicked tells the views apart by the
        // View it receives. Each id must exist in the layout or findRequiredView throws.
        int[] ids = {R.id.base_toolbar_right_text, R.id.ly_my_assets, R.id.ly_tast_center, R.id.tv_honor_count, R.id.tv_lv, R.id.img_icon1, R.id.tv_more, R.id.tv_qjb_count, R.id.tv_audit};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The message names the method, not a field, since these views are looked up only to
            // get the listener.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(onViewClicked);
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by setting target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvName = null;
        target.imgIcon1 = null;
        target.imgHeard = null;
        target.tvLV = null;
        target.tvIntegral = null;
        target.tvGap = null;
        target.tvCount = null;
        target.tvWaitTask = null;
        target.imgUnFinish = null;
        target.tvQjbCount = null;
        target.tvHonorCount = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.floatBtn = null;
        target.mLoadingView = null;
        target.lyMyAssets = null;
        target.lyTastCenter = null;
        target.tvMore = null;
        target.iv1 = null;
        target.iv2 = null;
        target.tv1 = null;
        target.tv2 = null;
        // Removing the listeners leaves the views no longer holding the listener, which holds the
        // target.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        this.target = null;
    }
}
