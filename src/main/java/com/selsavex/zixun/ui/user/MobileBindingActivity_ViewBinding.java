/*
 * Connects MobileBindingActivity to its layout. The constructor looks up the two edit texts and
 * two buttons by id and stores them in the activity's fields. It also gives both buttons debounced
 * click listeners that call sendCaptcha and bind inside instrumentation hooks. unbind reverses
 * this by nulling the fields and listeners, and it may run only once.
 */
package com.selsavex.zixun.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class MobileBindingActivity_ViewBinding<T extends MobileBindingActivity> implements Unbinder {
  protected T target;

  /**
   * The two button views are kept so that unbind can detach their listeners.
   */
  private View sendBtnView;

  private View bindBtnView;

  public MobileBindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_text1, "field 'mPhoneEt'", EditText.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.edit_text2, "field 'mCaptchaEt'", EditText.class);
    // Looked up once as a plain view because the same view fills mSendBtn and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.text_view, "field 'mSendBtn' and method 'sendCaptcha'");
    target.mSendBtn = Utils.castView(view, R.id.text_view, "field 'mSendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
      	target.sendCaptcha();
      NBSActionInstrumentation.onClickEventExit();}
    });
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'mBindBtn' and method 'bind'");
    target.mBindBtn = Utils.castView(view, R.id.bottom_btn, "field 'mBindBtn'", TextView.class);
    bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
      	target.bind();
      NBSActionInstrumentation.onClickEventExit();}
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEt = null;
    target.mCaptchaEt = null;
    target.mSendBtn = null;
    target.mBindBtn = null;

    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;

    this.target = null;
  }
}
