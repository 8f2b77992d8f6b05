/*
 * Wires CaptchaDialog's layout to its fields and click handlers. The constructor looks up each
 * required view by id and assigns the image, code-entry and message views to the dialog. It also
 * attaches debounced click listeners that call clickRefresh and clickSubmit, wrapped in NBS click
 * tracing. unbind reverses this by nulling the fields, the listeners and finally the target, so a
 * second unbind call throws.
 */
package com.selsavex.zixun.ui.dialog.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsavex.zixun.widget.VerifyCodeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class CaptchaDialog_ViewBinding<T extends CaptchaDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the image's click listener.
   */
  private View captchaView;

  private View submitView;

  public CaptchaDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is absent from the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'mIvCaptcha' and method 'clickRefresh'");
    target.mIvCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'mIvCaptcha'", ImageView.class);
    captchaView = view;
    // The image view is both a bound field and a click target. Its listener ignores rapid repeat
    // taps and forwards the others to clickRefresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickRefresh();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'mTvErrorMsg'", TextView.class);
    // The submit button is not stored on the dialog, only here, for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickSubmit();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as already cleared, so repeated unbinding fails here instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCaptcha = null;
    target.mVerifyCodeView = null;
    target.mTvErrorMsg = null;

    captchaView.setOnClickListener(null);
    captchaView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
