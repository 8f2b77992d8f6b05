/*
 * Binds StageFragment's seven view fields to the inflated layout by id, and clears them again. The
 * constructor fails through ButterKnife's required-view lookup if any id is missing or has the
 * wrong type. No click handlers are wired here. unbind nulls every field and the target, and a
 * second call throws IllegalStateException.
 */
package com.selsavex.zixun.ui.userpreference;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class StageFragment_ViewBinding<T extends StageFragment> implements Unbinder {
    protected T target;

    public StageFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", ImageView.class);
        target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", ImageView.class);
        target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", ImageView.class);
        // submit_btn is typed as TextView, so any TextView subclass in the layout passes the cast.
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", TextView.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'textView1'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'textView2'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.point1 = null;
        target.point2 = null;
        target.point3 = null;
        target.submitBtn = null;
        target.textView1 = null;
        target.textView2 = null;
        target.recyclerView = null;

        this.target = null;
    }
}
