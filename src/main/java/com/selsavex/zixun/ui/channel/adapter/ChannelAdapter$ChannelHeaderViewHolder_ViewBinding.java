/*
 * Binds a header row's subtitle and edit button into a ChannelHeaderViewHolder and sends debounced
 * taps on the edit button to edit(), inside tracing enter and exit calls. unbind() clears both
 * fields and the listener, and it refuses to run twice.
 */
package com.selsavex.zixun.ui.channel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ChannelAdapter$ChannelHeaderViewHolder_ViewBinding<T extends ChannelAdapter.ChannelHeaderViewHolder> implements Unbinder {
  protected T target;

  private View editBtnView;

  public ChannelAdapter$ChannelHeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rowSubTitle = Utils.findRequiredViewAsType(source, R.id.row_subtitle, "field 'rowSubTitle'", TextView.class);
    // One view serves both the editBtn field and the edit() handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'edit'");
    target.editBtn = Utils.castView(view, R.id.edit_btn, "field 'editBtn'", TextView.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.edit();
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rowSubTitle = null;
    target.editBtn = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the holder.
    editBtnView.setOnClickListener(null);
    editBtnView = null;

    this.target = null;
  }
}
