/*
 * Binds the annotated RecyclerView of BasePostPageFragment. The constructor finds recycler_view in
 * the source view and throws if it is missing or of another type. unbind nulls the field and the
 * target, and a second unbind throws.
 */
package com.selsavex.zixun.ui.post.fragment.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class BasePostPageFragment_ViewBinding<T extends BasePostPageFragment> implements Unbinder {
  protected T target;

  public BasePostPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
