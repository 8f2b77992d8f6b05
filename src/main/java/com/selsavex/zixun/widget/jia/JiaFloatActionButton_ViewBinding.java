/*
 * Binder for JiaFloatActionButton. The constructor finds each required child by id in the source
 * view, stores it in the target's package-private fields, and attaches debounced click listeners
 * that call expandButtons, video, post and collapse, each wrapped in instrumentation enter and
 * exit calls. The four clickable views are kept so unbind can detach their listeners. unbind nulls
 * the target's fields and can succeed only once.
 */
package com.selsavex.zixun.widget.jia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class JiaFloatActionButton_ViewBinding<T extends JiaFloatActionButton> implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the same holds for the three
     * fields below.
     */
    private View view2131296332;

    private View view2131298106;

    private View view2131296625;

    private View view2131296868;

    public JiaFloatActionButton_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description names the field and
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'expandButtons'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", ImageView.class);
        view2131296332 = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous click is
        // handled, so one quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              // Instrumentation calls bracket the handler call; each of the four listeners follows
              // this pattern.
              NBSActionInstrumentation.onClickEventEnter(v, this);
                target.expandButtons();
              NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_btn, "field 'videoBtn' and method 'video'");
        target.videoBtn = Utils.castView(view, R.id.video_btn, "field 'videoBtn'", ImageView.class);
        view2131298106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
                target.video();
              NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_btn, "field 'postBtn' and method 'post'");
        target.postBtn = Utils.castView(view, R.id.edit_btn, "field 'postBtn'", ImageView.class);
        view2131296625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
                target.post();
              NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_close, "field 'closeBtn' and method 'collapse'");
        target.closeBtn = Utils.castView(view, R.id.icon_close, "field 'closeBtn'", FrameLayout.class);
        view2131296868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              NBSActionInstrumentation.onClickEventEnter(v, this);
                target.collapse();
              NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The container has no click handler, so no view reference is kept for it.
        target.container = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addBtn = null;
        target.videoBtn = null;
        target.postBtn = null;
        target.closeBtn = null;
        target.container = null;

        // Each listener is removed before its reference is dropped, so those views stop calling
        // into the target.
        view2131296332.setOnClickListener(null);
        view2131296332 = null;
        view2131298106.setOnClickListener(null);
        view2131298106 = null;
        view2131296625.setOnClickListener(null);
        view2131296625 = null;
        view2131296868.setOnClickListener(null);
        view2131296868 = null;

        this.target = null;
    }
}
