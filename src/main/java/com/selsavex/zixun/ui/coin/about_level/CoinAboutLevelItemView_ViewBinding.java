/*
 * Fills a CoinAboutLevelItemView's three text view fields by looking up each required id in the
 * given source view, and sets them back to null in unbind.
 */
package com.selsavex.zixun.ui.coin.about_level;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class CoinAboutLevelItemView_ViewBinding<T extends CoinAboutLevelItemView> implements Unbinder {
  protected T target;

  public CoinAboutLevelItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and typed as TextView: a missing view fails binding, and the quoted
    // field name identifies the field in that failure.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_column_level_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_column_level_name, "field 'mTvName'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_column_level_coin, "field 'mTvCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target has been cleared the binding is spent, and calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvCoin = null;

    this.target = null;
  }
}
