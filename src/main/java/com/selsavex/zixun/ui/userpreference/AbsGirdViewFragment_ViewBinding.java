/*
 * Fills the fragment's four protected view fields from a source view by id. Each lookup throws if
 * the id is missing from the layout or the view has a different type. unbind clears the fields
 * again and may run at most once.
 */
package com.selsavex.zixun.ui.userpreference;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.SevenStarGridView;
import com.qjzx.o2o.R;

public class AbsGirdViewFragment_ViewBinding<T extends AbsGirdViewFragment> implements Unbinder {
  protected T target;

  public AbsGirdViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", SevenStarGridView.class);
    target.mRemindText = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mRemindText'", TextView.class);
    target.mStyleText = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'mStyleText'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mButton'", Button.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException instead of clearing
   * twice.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mRemindText = null;
    target.mStyleText = null;
    target.mButton = null;

    this.target = null;
  }
}
