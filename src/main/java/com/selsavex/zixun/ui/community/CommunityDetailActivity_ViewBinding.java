package com.selsavex.zixun.ui.community;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.widget.flowlayout.TipFlowLayout;
import com.selsavex.zixun.widget.jia.JiaFloatActionButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binds the detail screen's views and click handlers onto the activity's fields. Every lookup here
 * is required, so it needs a view tree that already contains all of these ids.
 */
public class CommunityDetailActivity_ViewBinding<T extends CommunityDetailActivity> implements Unbinder {
    protected T target;
    private View backButton;
    private View mainButton;
    private View collectButton;
    private View shareButton;
    private View arrowButton;

    public CommunityDetailActivity_ViewBinding(final T target, View view) {
        this.target = target;
        // A required lookup throws if the id is absent or the view has the wrong type. The quoted
        // description names the field in that error, so renaming a field means updating its string
        // too.
        target.mScrollLayout = Utils.findRequiredViewAsType(view, R.id.scrollableLayout, "field 'mScrollLayout'", ScrollableLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.backIcon = Utils.findRequiredViewAsType(view, R.id.nav_icon, "field 'backIcon'", ImageView.class);
        // A view with a click handler is looked up once as a plain View and kept for unbind. It is
        // then cast for the activity's typed field.
        View shareView = Utils.findRequiredView(view, R.id.right_icon, "field 'shareIcon' and method 'share'");
        target.shareIcon = Utils.castView(shareView, R.id.right_icon, "field 'shareIcon'", ImageView.class);
        this.shareButton = shareView;
        // DebouncingOnClickListener drops rapid repeated clicks, so share() runs once per burst.
        // The NBS enter and exit calls bracket the handler so the instrumentation sees the whole
        // call.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.share();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.fab = Utils.findRequiredViewAsType(view, R.id.float_btn, "field 'fab'", JiaFloatActionButton.class);
        target.mHeader = Utils.findRequiredView(view, R.id.header_circle_detai, "field 'mHeader'");
        target.topSection = Utils.findRequiredView(view, R.id.top_note_section, "field 'topSection'");
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.coverImage = Utils.findRequiredViewAsType(view, R.id.cover_image, "field 'coverImage'", JiaSimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'tvTitle'", TextView.class);
        target.readCnt = Utils.findRequiredViewAsType(view, R.id.read_count, "field 'readCnt'", TextView.class);
        target.noteCnt = Utils.findRequiredViewAsType(view, R.id.note_count, "field 'noteCnt'", TextView.class);
        target.discussCnt = Utils.findRequiredViewAsType(view, R.id.discuss_count, "field 'discussCnt'", TextView.class);
        View collectView = Utils.findRequiredView(view, R.id.collect_btn, "field 'collectBtn' and method 'collect'");
        target.collectBtn = Utils.castView(collectView, R.id.collect_btn, "field 'collectBtn'", TextView.class);
        this.collectButton = collectView;
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.collect();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.flowLayout = Utils.findRequiredViewAsType(view, R.id.fl_layout, "field 'flowLayout'", TipFlowLayout.class);
        View arrowView = Utils.findRequiredView(view, R.id.arrow_btn, "field 'arrowBtn' and method 'expand'");
        target.arrowBtn = Utils.castView(arrowView, R.id.arrow_btn, "field 'arrowBtn'", ImageView.class);
        this.arrowButton = arrowView;
        arrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.expand();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The back and home buttons have no activity field. Only this binding holds them, and it
        // keeps them so their listeners can be cleared later.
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
        View mainView = Utils.findRequiredView(view, R.id.heade_left_main, "method 'goMain'");
        this.mainButton = mainView;
        mainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.goMain();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Unbinding twice throws. Nulling target at the end is the only record that unbinding already
     * happened.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mScrollLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.backIcon = null;
        target.shareIcon = null;
        target.fab = null;
        target.mHeader = null;
        target.topSection = null;
        target.recyclerView = null;
        target.coverImage = null;
        target.tvTitle = null;
        target.readCnt = null;
        target.noteCnt = null;
        target.discussCnt = null;
        target.collectBtn = null;
        target.flowLayout = null;
        target.arrowBtn = null;
        // Listeners are removed before the views are dropped. Each anonymous listener captures the
        // target activity and would keep it reachable through the view.
        this.shareButton.setOnClickListener(null);
        this.shareButton = null;
        this.collectButton.setOnClickListener(null);
        this.collectButton = null;
        this.arrowButton.setOnClickListener(null);
        this.arrowButton = null;
        this.backButton.setOnClickListener(null);
        this.backButton = null;
        this.mainButton.setOnClickListener(null);
        this.mainButton = null;
        this.target = null;
    }
}
