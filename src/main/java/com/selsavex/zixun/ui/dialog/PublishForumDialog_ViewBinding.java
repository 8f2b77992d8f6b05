/*
 * Connects PublishForumDialog's annotated fields and click methods to views inside a given root
 * view. The constructor looks up six views by id into the target's fields, then attaches debounced
 * click listeners to the close, post and video views and keeps each of those views in a field.
 * unbind clears the fields, detaches those listeners and drops the target, and it may run only
 * once.
 */
package com.selsavex.zixun.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class PublishForumDialog_ViewBinding<T extends PublishForumDialog> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the close view's listener; the next two fields do the same for
   * the post and video views.
   */
  private View view2131296868;

  private View view2131297028;

  private View view2131297062;

  public PublishForumDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout without these views cannot be bound.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvSenderIcon = Utils.findRequiredViewAsType(source, R.id.iv_sender_icon, "field 'mIvSenderIcon'", JiaSimpleDraweeView.class);
    target.mTvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'mTvSenderName'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'mTvSource'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", JiaSimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'clickClose'");
    view2131296868 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and the instrumentation enter and exit
    // calls wrap the forwarded target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickClose();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_post, "method 'clickPost'");
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickPost();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "method 'clickVideo'");
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickVideo();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mIvSenderIcon = null;
    target.mTvSenderName = null;
    target.mTvSource = null;
    target.mIvPic = null;

    // Removing the listeners means the views no longer hold the anonymous classes that refer to
    // the dialog.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;

    this.target = null;
  }
}
