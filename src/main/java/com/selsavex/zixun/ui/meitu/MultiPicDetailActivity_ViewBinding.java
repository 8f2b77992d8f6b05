/*
 * Binds the five views that MultiPicDetailActivity marks with BindView to its fields, after the
 * superclass binds the inherited ones. Each lookup is required, so a missing view or a wrong type
 * fails at bind time with the field name in the message. unbind nulls these fields after the
 * superclass unbinds.
 */
package com.selsavex.zixun.ui.meitu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selsavex.zixun.ui.meitu.base.BaseMTDetailActivity_ViewBinding;
import com.qjzx.o2o.R;

public class MultiPicDetailActivity_ViewBinding<T extends MultiPicDetailActivity> extends BaseMTDetailActivity_ViewBinding<T> {
  public MultiPicDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPageIndexTv = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'mPageIndexTv'", TextView.class);
    target.mShareIcon = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'mShareIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mLabel'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind(), because the base unbind clears the stored target reference.
    T target = this.target;
    super.unbind();

    target.mPageIndexTv = null;
    target.mShareIcon = null;
    target.mTitle = null;
    target.mLabel = null;
    target.mDescription = null;
  }
}
