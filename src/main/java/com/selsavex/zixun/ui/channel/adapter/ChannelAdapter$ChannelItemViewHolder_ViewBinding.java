/*
 * Binds a channel cell's name, remove icon and container into a ChannelItemViewHolder and hooks up
 * three handlers. A debounced tap on the icon calls remove(), a debounced tap on the container
 * calls click(), and a long press on the container calls longClick(). Each handler runs between
 * tracing enter and exit calls. unbind() nulls the fields, detaches all three listeners and throws
 * if it is called a second time.
 */
package com.selsavex.zixun.ui.channel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class ChannelAdapter$ChannelItemViewHolder_ViewBinding<T extends ChannelAdapter.ChannelItemViewHolder> implements Unbinder {
  protected T target;

  private View rowIconView;

  private View rowContainerView;

  public ChannelAdapter$ChannelItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rowName = Utils.findRequiredViewAsType(source, R.id.row_name, "field 'rowName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.row_icon, "field 'rowIcon' and method 'remove'");
    target.rowIcon = Utils.castView(view, R.id.row_icon, "field 'rowIcon'", ImageView.class);
    rowIconView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap does not move one channel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.remove();
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The container is looked up once for its field and for both the click and long-click
    // handlers.
    view = Utils.findRequiredView(source, R.id.row_container, "field 'rowContainer', method 'click', and method 'longClick'");
    target.rowContainer = Utils.castView(view, R.id.row_container, "field 'rowContainer'", LinearLayout.class);
    rowContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.click();
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The long-click result is passed back unchanged. longClick() returns false, so the press is
    // not reported as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v,this);
        boolean result = target.longClick();
        NBSActionInstrumentation.onLongClickEventExit();
        return result;
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rowName = null;
    target.rowIcon = null;
    target.rowContainer = null;

    rowIconView.setOnClickListener(null);
    rowIconView = null;
    rowContainerView.setOnClickListener(null);
    // The container carries both a click listener and a long-click listener, so both are cleared
    // here.
    rowContainerView.setOnLongClickListener(null);
    rowContainerView = null;

    this.target = null;
  }
}
