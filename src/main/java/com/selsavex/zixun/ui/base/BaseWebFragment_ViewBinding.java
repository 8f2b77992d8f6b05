/*
 * ButterKnife binding for BaseWebFragment: the constructor finds the web view, the loading view
 * and the error view in the source view and assigns them to the target's fields, and unbind sets
 * those fields back to null.
 */
package com.selsavex.zixun.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.jia.JiaNestedScrollWebView;
import com.selsavex.zixun.widget.jia.JiaNetWorkErrorView;
import com.qjzx.o2o.R;

public class BaseWebFragment_ViewBinding<T extends BaseWebFragment> implements Unbinder {
  protected T target;

  public BaseWebFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // error message names the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", JiaNestedScrollWebView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", JiaLoadingView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", JiaNetWorkErrorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws instead of running silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mWebView = null;
    target.mLoadingView = null;
    target.mErrorView = null;

    this.target = null;
  }
}
