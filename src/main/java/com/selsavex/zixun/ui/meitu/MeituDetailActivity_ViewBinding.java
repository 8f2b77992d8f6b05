/*
 * Adds the title, label and description text views and three plain views of the detail layout to
 * the base detail binding, writing each into the activity's fields. unbind() lets the base clear
 * its own bindings first, then sets these six fields to null.
 */
package com.selsavex.zixun.ui.meitu;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selsavex.zixun.ui.meitu.base.BaseMTDetailActivity_ViewBinding;
import com.qjzx.o2o.R;

public class MeituDetailActivity_ViewBinding<T extends MeituDetailActivity> extends BaseMTDetailActivity_ViewBinding<T> {
    public MeituDetailActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mLabel'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mDescription'", TextView.class);
        target.tvCollect = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
        target.imgTop1 = Utils.findRequiredView(source, R.id.img_top1, "field 'imgTop1'");
        target.imgTop2 = Utils.findRequiredView(source, R.id.img_top2, "field 'imgTop2'");
    }

    @Override
    public void unbind() {
        // The target is taken before super.unbind(), which can clear the stored reference, so the
        // six fields below can still be reached and cleared.
        MeituDetailActivity t = (MeituDetailActivity) this.target;
        super.unbind();
        t.mTitle = null;
        t.mLabel = null;
        t.mDescription = null;
        t.tvCollect = null;
        t.imgTop1 = null;
        t.imgTop2 = null;
    }
}
