/*
 * Binds the crop view of an IdentityCardPhotoCropActivity: the constructor looks up
 * R.id.cover_image as a JiaClipDraweeView and assigns it. unbind clears that field and the target.
 */
package com.selsavex.zixun.ui.task;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaClipDraweeView;
import com.qjzx.o2o.R;

public class IdentityCardPhotoCropActivity_ViewBinding<T extends IdentityCardPhotoCropActivity> implements Unbinder {
  protected T target;

  public IdentityCardPhotoCropActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mCoverImage = Utils.findRequiredViewAsType(view, R.id.cover_image, "field 'mCoverImage'", JiaClipDraweeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverImage = null;

    this.target = null;
  }
}
