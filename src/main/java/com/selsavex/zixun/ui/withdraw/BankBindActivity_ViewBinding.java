/*
 * Binds BankBindActivity's views: the constructor finds each required view in source, stores it in
 * the matching target field and attaches listeners. Each of the four EditTexts gets its own
 * TextWatcher, which forwards every onTextChanged to target.onInputTextChanged. The bind button
 * and toolbar back get debounced click listeners that call the target inside NBS click enter and
 * exit calls. Every view and watcher is also kept here so that unbind can detach exactly those
 * listener instances, clear the target fields and null target. A second unbind throws.
 */
package com.selsavex.zixun.ui.withdraw;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

public class BankBindActivity_ViewBinding<T extends BankBindActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is the check that rejects a second unbind.
   */
  protected T target;

  /**
   * Each view is stored with its watcher because removeTextChangedListener needs the same watcher
   * instance that was added.
   */
  private View userNameView;

  private TextWatcher userNameWatcher;

  private View bankCardNumberView;

  private TextWatcher bankCardNumberWatcher;

  private View bankNameView;

  private TextWatcher bankNameWatcher;

  private View branchBankNameView;

  private TextWatcher branchBankNameWatcher;

  private View bindView;

  private View toolbarBackView;

  public BankBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, using this description to name the
    // field and method.
    view = Utils.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName' and method 'onInputTextChanged'");
    // castView checks that the found view is an EditText before it is assigned to the field.
    target.mEtUserName = Utils.castView(view, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    userNameView = view;
    userNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Forwards during the change, not after it. The CharSequence is cast to Editable to match
        // the handler's parameter, and the before and after callbacks do nothing.
        target.onInputTextChanged(Utils.castParam(s, "onTextChanged", 0, "onInputTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(userNameWatcher);
    // Same find, cast and watcher pattern as the user name field, for the card number.
    view = Utils.findRequiredView(source, R.id.et_bank_card_number, "field 'mEtBankCardNumber' and method 'onInputTextChanged'");
    target.mEtBankCardNumber = Utils.castView(view, R.id.et_bank_card_number, "field 'mEtBankCardNumber'", EditText.class);
    bankCardNumberView = view;
    bankCardNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged(Utils.castParam(s, "onTextChanged", 0, "onInputTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(bankCardNumberWatcher);
    // Same pattern, for the bank name field.
    view = Utils.findRequiredView(source, R.id.et_bank_name, "field 'mEtBankName' and method 'onInputTextChanged'");
    target.mEtBankName = Utils.castView(view, R.id.et_bank_name, "field 'mEtBankName'", EditText.class);
    bankNameView = view;
    bankNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged(Utils.castParam(s, "onTextChanged", 0, "onInputTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(bankNameWatcher);
    // Same pattern, for the branch bank name field.
    view = Utils.findRequiredView(source, R.id.et_branch_bank_name, "field 'mEtBranchBankName' and method 'onInputTextChanged'");
    target.mEtBranchBankName = Utils.castView(view, R.id.et_branch_bank_name, "field 'mEtBranchBankName'", EditText.class);
    branchBankNameView = view;
    branchBankNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged(Utils.castParam(s, "onTextChanged", 0, "onInputTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(branchBankNameWatcher);
    // The bind view is assigned without a cast, because the target field is a plain View.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mBindBtn' and method 'clickBind'");
    target.mBindBtn = view;
    bindView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick runs, so clickBind is
    // not sent twice for one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket the target call so the click is measured around
        // clickBind.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickBind();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The back layout is only wired to a method, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.layout_toolbar_back, "method 'clickToolbarBack'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickToolbarBack();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since every reference below is already null after the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view fields so they no longer point at the views.
    target.mEtUserName = null;
    target.mEtBankCardNumber = null;
    target.mEtBankName = null;
    target.mEtBranchBankName = null;
    target.mBindBtn = null;

    ((TextView) userNameView).removeTextChangedListener(userNameWatcher);
    userNameWatcher = null;
    userNameView = null;
    ((TextView) bankCardNumberView).removeTextChangedListener(bankCardNumberWatcher);
    bankCardNumberWatcher = null;
    bankCardNumberView = null;
    ((TextView) bankNameView).removeTextChangedListener(bankNameWatcher);
    bankNameWatcher = null;
    bankNameView = null;
    ((TextView) branchBankNameView).removeTextChangedListener(branchBankNameWatcher);
    branchBankNameWatcher = null;
    branchBankNameView = null;
    // Clearing the click listeners drops the anonymous listeners, which capture target.
    bindView.setOnClickListener(null);
    bindView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;

    // Cleared last, which marks the binding as released.
    this.target = null;
  }
}
