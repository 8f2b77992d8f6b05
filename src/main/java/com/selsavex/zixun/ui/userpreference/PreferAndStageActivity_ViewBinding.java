/*
 * Connects PreferAndStageActivity's view fields and click handlers to its inflated layout, and
 * undoes that connection. The constructor finds each required view by id and casts it into the
 * target's fields. It wires the bottom button to complete and the click container to back through
 * debounced listeners. unbind nulls the fields, removes the listeners and drops the target, and it
 * throws if it runs a second time.
 */
package com.selsavex.zixun.ui.userpreference;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class PreferAndStageActivity_ViewBinding<T extends PreferAndStageActivity> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept so that unbind can remove their listeners.
     */
    private View bottomBtnView;

    private View clickContainerView;

    public PreferAndStageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mPromptTv1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mPromptTv1'", TextView.class);
        target.mPromptTv2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'mPromptTv2'", TextView.class);
        // One lookup serves both the mBottomBtn field and the complete handler, so the description
        // names both for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'mBottomBtn' and method 'complete'");
        target.mBottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'mBottomBtn'", Button.class);
        bottomBtnView = view;
        // ButterKnife's debouncing listener ignores a click that follows closely on another, so a
        // double tap does not run complete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.complete();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The click container is bound only for its handler and gets no field in the target.
        view = Utils.findRequiredView(source, R.id.click_container, "method 'back'");
        clickContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;
        target.mPromptTv1 = null;
        target.mPromptTv2 = null;
        target.mBottomBtn = null;

        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
        clickContainerView.setOnClickListener(null);
        clickContainerView = null;

        this.target = null;
    }
}
