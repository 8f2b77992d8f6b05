/*
 * Connects CommentListFragment to its inflated layout. The constructor looks up the loading view
 * and the list by id and stores them in the fragment's fields, then attaches debounced click
 * listeners that call onCloseClicked and tvCommentClicked. unbind clears both fields and both
 * listeners, and can run only once; a second call throws IllegalStateException.
 */
package com.selsavex.zixun.ui.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class CommentListFragment_ViewBinding<T extends CommentListFragment> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View view2131296901;

    private View view2131297732;

    public CommentListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout without these views fails here.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", JiaLoadingView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.imageView3, "method 'onCloseClicked'");
        view2131296901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The target call is wrapped in the instrumentation enter and exit hooks.
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onCloseClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_view, "method 'tvCommentClicked'");
        view2131297732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.tvCommentClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadingView = null;
        target.mRecyclerView = null;

        view2131296901.setOnClickListener(null);
        view2131296901 = null;
        view2131297732.setOnClickListener(null);
        view2131297732 = null;

        this.target = null;
    }
}
