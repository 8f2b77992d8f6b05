/*
 * ButterKnife view binding for BaseHomeMsgFragment. The constructor puts msg_icon into the
 * fragment's field and sends search_view clicks to doSearch; unbind clears both and works once.
 */
package com.selsavex.zixun.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

/**
 * Binds the title bar of a BaseHomeMsgFragment: the message icon and the search box (click).
 */
public class BaseHomeMsgFragment_ViewBinding<T extends BaseHomeMsgFragment> implements Unbinder {
  protected T target;

  private View searchView;

  public BaseHomeMsgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given field, when the id is not in the layout.
    target.mMsgIcon = Utils.findRequiredView(source, R.id.msg_icon, "field 'mMsgIcon'");
    view = Utils.findRequiredView(source, R.id.search_view, "method 'doSearch'");
    searchView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSearch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMsgIcon = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
