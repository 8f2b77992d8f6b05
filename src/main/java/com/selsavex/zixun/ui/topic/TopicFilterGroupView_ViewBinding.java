/*
 * Fills TopicFilterGroupView's mTvName and mRecyclerView from the given source view by id, and
 * ButterKnife's Utils fails if either view is missing or of another type. unbind nulls both fields
 * and the target, and throws IllegalStateException if it is called twice.
 */
package com.selsavex.zixun.ui.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class TopicFilterGroupView_ViewBinding<T extends TopicFilterGroupView> implements Unbinder {
  protected T target;

  public TopicFilterGroupView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
