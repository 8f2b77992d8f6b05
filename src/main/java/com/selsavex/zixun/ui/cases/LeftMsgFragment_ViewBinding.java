/*
 * Binds the fragment's view fields and click handlers against a root view and undoes the binding
 * in unbind. The constructor looks up each required id, stores the view in the fragment's field
 * and keeps its own reference to every clickable view. Each debounced listener calls the fragment
 * method between instrumentation enter and exit calls: the prompt calls editContent, the send
 * button calls submit, and the input panel, close button and root layout call back. unbind can run
 * only once: it nulls the fragment's fields, detaches the five listeners and throws on a second
 * call.
 */
package com.selsavex.zixun.ui.cases;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class LeftMsgFragment_ViewBinding<T extends LeftMsgFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null state is what makes a second unbind
     * throw.
     */
    protected T target;

    /**
     * Kept so unbind can detach each listener. The close button and root layout have no field on
     * the fragment, so these references are the only ones to them here.
     */
    private View viewEditText;

    private View viewButton3;

    private View viewLinearLayout3;

    private View viewCloseBtn;

    private View viewFragmentLayout;

    /**
     * Each lookup throws if source lacks the id, and its quoted text names the field or method
     * that needed the view.
     */
    public LeftMsgFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.editText, "field 'mLeftEd' and method 'editContent'");
        target.mLeftEd = Utils.castView(view, R.id.editText, "field 'mLeftEd'", TextView.class);
        viewEditText = view;
        // A DebouncingOnClickListener ignores further clicks until the current one's posted reset
        // runs, so a double tap fires once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.editContent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_3, "field 'mSendBtn' and method 'submit'");
        target.mSendBtn = Utils.castView(view, R.id.button_3, "field 'mSendBtn'", TextView.class);
        viewButton3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The clicked view goes to submit, which sets the in-flight tag on it; it is the
                // same view as mSendBtn.
                target.submit(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The input panel is both the edit_include field and a back target, so tapping the panel's
        // background closes it.
        view = Utils.findRequiredView(source, R.id.linear_layout3, "field 'edit_include' and method 'back'");
        target.edit_include = view;
        viewLinearLayout3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.back(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.groupLeave = Utils.findRequiredView(source, R.id.group_leave, "field 'groupLeave'");
        target.editText = Utils.findRequiredViewAsType(source, R.id.customer_view1, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'back'");
        viewCloseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.back(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_layout, "method 'back'");
        viewFragmentLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.back(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mLeftEd = null;
        target.mSendBtn = null;
        target.edit_include = null;
        target.groupLeave = null;
        target.editText = null;

        // Listeners are removed through the saved views because the fragment's fields were just
        // nulled and two of the views have no field there.
        viewEditText.setOnClickListener(null);
        viewEditText = null;
        viewButton3.setOnClickListener(null);
        viewButton3 = null;
        viewLinearLayout3.setOnClickListener(null);
        viewLinearLayout3 = null;
        viewCloseBtn.setOnClickListener(null);
        viewCloseBtn = null;
        viewFragmentLayout.setOnClickListener(null);
        viewFragmentLayout = null;

        this.target = null;
    }
}
