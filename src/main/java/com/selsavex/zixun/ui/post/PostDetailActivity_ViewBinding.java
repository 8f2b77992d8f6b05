/*
 * Binds PostDetailActivity's views in Butter Knife style. The constructor finds each required view
 * in the source, casts it into the target's field, and attaches debounced listeners that call the
 * target's showPageSheet, back and share. The three clickable views are kept so unbind can detach
 * their listeners. unbind then clears every field it set and finally the target, so a second call
 * throws.
 */
package com.selsavex.zixun.ui.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.selsavex.zixun.widget.CommentBar;
import com.selsavex.zixun.widget.PostEditButton;
import com.selsavex.zixun.widget.viewpager.JiaVTPager;
import com.qjzx.o2o.R;

/**
 * Binds the post screen's pager, page bar, comment bar, sort tabs and manage button, and its back,
 * share and page index clicks.
 */
public class PostDetailActivity_ViewBinding<T extends PostDetailActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and unbind uses that null as its already-cleared check.
     */
    protected T target;
    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View backView;
    private View shareView;
    private View pageIndexView;

    public PostDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Throws, naming the quoted description, when the id is absent from the source.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", JiaVTPager.class);
        target.mPageContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mPageContainer'", ViewGroup.class);
        target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mIndexTv'", TextView.class);
        // One lookup serves both the field and the click, so the description names both for the
        // error message.
        view = Utils.findRequiredView(source, R.id.text_view1, "field 'mPageIndexTv' and method 'showPageSheet'");
        target.mPageIndexTv = Utils.castView(view, R.id.text_view1, "field 'mPageIndexTv'", TextView.class);
        pageIndexView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPageSheet();
            }
        });
        target.mCommentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'mCommentBar'", CommentBar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mFab = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mFab'", PostEditButton.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_btn, "method 'share'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mViewPager = null;
        target.mPageContainer = null;
        target.mIndexTv = null;
        target.mPageIndexTv = null;
        target.mCommentBar = null;
        target.mTabLayout = null;
        target.mFab = null;
        // Clearing the listeners drops the references to the target that the anonymous listeners
        // hold.
        pageIndexView.setOnClickListener(null);
        pageIndexView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        this.target = null;
    }
}
