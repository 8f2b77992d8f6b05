/*
 * Binds the login activity's annotated fields to views found in the root view and attaches click
 * listeners that call the activity's click methods. Each click handler runs between NBS enter and
 * exit calls. The binding keeps its own reference to every clickable view so that unbind can later
 * detach the listeners. unbind clears the activity's fields and this binding's references, and it
 * may run only once; a second call throws.
 */
package com.selsavex.zixun.ui.login.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class LoginByAccountActivity_ViewBinding<T extends LoginByAccountActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners. Forget-password,
   * register, phone, QQ and WeChat have no field on the activity, so these references are the only
   * ones held for them.
   */
  private View viewClearAccount;

  private View viewClearPwd;

  private View viewPwdShowHide;

  private View viewForgetPwd;

  private View viewLogin;

  private View viewRegister;

  private View viewLoginByPhone;

  private View viewLoginByQQ;

  private View viewLoginByWeChat;

  private View viewSkip;

  public LoginByAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has the wrong type.
    // The description string names the field in that message.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    // The view is looked up once and then cast, so the same instance serves as the field value and
    // as the listener target.
    view = Utils.findRequiredView(source, R.id.iv_clear_account, "field 'mIvClearAccount' and method 'clickClearAccount'");
    target.mIvClearAccount = Utils.castView(view, R.id.iv_clear_account, "field 'mIvClearAccount'", ImageView.class);
    viewClearAccount = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so the login and
    // request handlers are not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket only the target method, so the monitor measures the
        // handler's own work.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickClearAccount();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'clickClearPwd'");
    target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickClearPwd();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_show_hide, "field 'mIvPwdShowHide' and method 'clickPwdShowHide'");
    target.mIvPwdShowHide = Utils.castView(view, R.id.iv_pwd_show_hide, "field 'mIvPwdShowHide'", ImageView.class);
    viewPwdShowHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickPwdShowHide();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mCbAutoLogin = Utils.findRequiredViewAsType(source, R.id.cb_auto_login, "field 'mCbAutoLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'clickLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickLogin();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_skip, "field 'mTvToolbarSkip' and method 'clickSkip'");
    target.mTvToolbarSkip = Utils.castView(view, R.id.tv_toolbar_skip, "field 'mTvToolbarSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickSkip();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound for its click method only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'clickForgetPwd'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickForgetPwd();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'clickRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickRegister();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_phone, "method 'clickByphone'");
    viewLoginByPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickByphone();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_by_qq, "method 'clickLoginByQQ'");
    viewLoginByQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickLoginByQQ();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_by_wechat, "method 'clickLoginByWeChat'");
    viewLoginByWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickLoginByWeChat();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity fields stops the activity from holding views after the layout is
    // released.
    target.mEtAccount = null;
    target.mIvClearAccount = null;
    target.mEtPwd = null;
    target.mIvClearPwd = null;
    target.mIvPwdShowHide = null;
    target.mCbAutoLogin = null;
    target.mBtnLogin = null;
    target.mTvToolbarSkip = null;

    // Each listener is removed before its reference is dropped; once the reference is null, the
    // listener could no longer be reached.
    viewClearAccount.setOnClickListener(null);
    viewClearAccount = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewPwdShowHide.setOnClickListener(null);
    viewPwdShowHide = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLoginByPhone.setOnClickListener(null);
    viewLoginByPhone = null;
    viewLoginByQQ.setOnClickListener(null);
    viewLoginByQQ = null;
    viewLoginByWeChat.setOnClickListener(null);
    viewLoginByWeChat = null;

    // Cleared last, so the guard above rejects any later unbind.
    this.target = null;
  }
}
