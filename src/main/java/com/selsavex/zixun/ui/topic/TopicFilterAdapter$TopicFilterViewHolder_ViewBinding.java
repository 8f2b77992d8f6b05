/*
 * Looks up the tv_name view in an inflated filter item and stores it in the holder's mTvName
 * field; unbind clears that field and the target, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.selsavex.zixun.ui.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class TopicFilterAdapter$TopicFilterViewHolder_ViewBinding<T extends TopicFilterAdapter.TopicFilterViewHolder> implements Unbinder {
  protected T target;

  public TopicFilterAdapter$TopicFilterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;

    this.target = null;
  }
}
