/*
 * Connects VideoDetailActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's declared type and stores it in the activity. Eight views get
 * debounced click listeners, and all of them call the single onViewClicked(View). That handler
 * therefore has to tell the views apart by the view passed in. Each clickable view is also kept in
 * a private field so unbind can detach its listener; unbind then nulls every field it set and
 * clears the target, so a second call throws IllegalStateException.
 */
package com.selsavex.zixun.ui.video;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaVideoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
    protected T target;

    /**
     * One field for each clickable view. These exist only so unbind can remove the listeners
     * again.
     */
    private View viewCommentCount;

    private View viewBack;

    private View viewShare;

    private View viewCollect;

    private View viewDesc;

    private View viewAvatar;

    private View viewBottom;

    private View viewTextView;

    public VideoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookup throws if the loading view is missing or has another type.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", JiaLoadingView.class);
        // For a view that is both a field and a click source, findRequiredView fetches it once and
        // castView types it. The same View object then goes into the field, the private holder and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mCommentCountTv' and method 'onViewClicked'");
        target.mCommentCountTv = Utils.castView(view, R.id.tv_comment, "field 'mCommentCountTv'", TextView.class);
        viewCommentCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view on, wrapped in the instrumentation enter
                // and exit hooks.
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        viewCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These views are bound only as fields and get no listener.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbarConstraint = Utils.findRequiredViewAsType(source, R.id.toolbarConstraint, "field 'toolbarConstraint'", ConstraintLayout.class);
        target.commentListFrame = Utils.findRequiredViewAsType(source, R.id.commentlistframe, "field 'commentListFrame'", FrameLayout.class);
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'ivTopBg'", ImageView.class);
        target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.attention_btn, "field 'tvSubscribe'", TextView.class);
        // titleBarHolder and titleFrame are stored as plain View with no cast.
        target.titleBarHolder = Utils.findRequiredView(source, R.id.titlebarHolder, "field 'titleBarHolder'");
        target.titleFrame = Utils.findRequiredView(source, R.id.titleFrame, "field 'titleFrame'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
        target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        viewDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JiaVideoView.class);
        // The avatar view is cast to JiaSimpleDraweeView and stored in ivAviator, as the field is
        // named.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAviator' and method 'onViewClicked'");
        target.ivAviator = Utils.castView(view, R.id.iv_avatar, "field 'ivAviator'", JiaSimpleDraweeView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvUname = Utils.findRequiredViewAsType(source, R.id.iv_uname, "field 'tvUname'", TextView.class);
        target.tvFormatTime = Utils.findRequiredViewAsType(source, R.id.tv_formatTime, "field 'tvFormatTime'", TextView.class);
        target.commentsView = Utils.findRequiredViewAsType(source, R.id.commentsView, "field 'commentsView'", RecyclerView.class);
        // tv_bottom and text_view have no field in the activity; they are looked up only to attach
        // the click listener.
        view = Utils.findRequiredView(source, R.id.tv_bottom, "method 'onViewClicked'");
        viewBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_view, "method 'onViewClicked'");
        viewTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so it cannot be called twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every field the constructor assigned, twenty in all.
        target.loadingView = null;
        target.mCommentCountTv = null;
        target.ivBack = null;
        target.ivShare = null;
        target.ivCollect = null;
        target.appBarLayout = null;
        target.toolbarLayout = null;
        target.toolbarConstraint = null;
        target.commentListFrame = null;
        target.ivTopBg = null;
        target.tvSubscribe = null;
        target.titleBarHolder = null;
        target.titleFrame = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.videoView = null;
        target.ivAviator = null;
        target.tvUname = null;
        target.tvFormatTime = null;
        target.commentsView = null;

        // Each listener is removed before its holder is cleared; the holders are non-null here
        // because the constructor set all eight.
        viewCommentCount.setOnClickListener(null);
        viewCommentCount = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewDesc.setOnClickListener(null);
        viewDesc = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewBottom.setOnClickListener(null);
        viewBottom = null;
        viewTextView.setOnClickListener(null);
        viewTextView = null;

        this.target = null;
    }
}
