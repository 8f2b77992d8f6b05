/*
 * Binds the title text, save button and two edit fields of the layout to the target activity, and
 * sends debounced clicks on a container view to the target's close(). Each click is wrapped in
 * click-instrumentation enter and exit calls. unbind() undoes all of this and may run only once,
 * since it clears the stored target and a second call throws.
 */
package com.selsavex.zixun.ui.meitu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class InspirationPictureEditActivity_ViewBinding<T extends InspirationPictureEditActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind() can remove the click listener from the same view it was set on.
     */
    private View clickContainer;

    public InspirationPictureEditActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mSaveBtn'", TextView.class);
        target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.edit_text1, "field 'mTitleEdit'", EditText.class);
        target.mDesEdit = Utils.findRequiredViewAsType(source, R.id.edit_text2, "field 'mDesEdit'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.click_container, "method 'close'");
        this.clickContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.close();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        T t = this.target;
        // target is null only after an earlier unbind(), so a repeated call fails here before
        // touching cleared fields.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTitleTv = null;
        t.mSaveBtn = null;
        t.mTitleEdit = null;
        t.mDesEdit = null;
        this.clickContainer.setOnClickListener(null);
        this.clickContainer = null;
        this.target = null;
    }
}
