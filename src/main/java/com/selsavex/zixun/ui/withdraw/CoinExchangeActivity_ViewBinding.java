/*
 * Connects CoinExchangeActivity's fields and handlers to the views under a given root. The
 * exchange button calls doExchange, each text change calls onUserInputChanged, text_view2 calls
 * exchangeAllCoin and the toolbar back area calls clickToolbarBack. The constructor keeps each
 * view that got a listener, so that unbind can remove those listeners and clear the target's
 * fields; after that the binding cannot be used again.
 */
package com.selsavex.zixun.ui.withdraw;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qjzx.o2o.R;

/**
 * Binds CoinExchangeActivity's views, its three click targets and the watcher that re-checks the
 * input on every change.
 */
public class CoinExchangeActivity_ViewBinding<T extends CoinExchangeActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  private View buttonView;

  private View editTextView;

  private TextWatcher editTextWatcher;

  private View textView2View;

  private View toolbarBackView;

  public CoinExchangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description names the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.button, "field 'mExchangeButton' and method 'doExchange'");
    target.mExchangeButton = Utils.castView(view, R.id.button, "field 'mExchangeButton'", Button.class);
    buttonView = view;
    // The debouncing listener lets one click through and ignores more clicks until the re-enable
    // it posts to the main thread has run, so a quick double tap calls doExchange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target call sits between the instrumentation's enter and exit calls, so it is
        // recorded as one click event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.doExchange(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'mEditText' and method 'onUserInputChanged'");
    target.mEditText = Utils.castView(view, R.id.edit_text, "field 'mEditText'", EditText.class);
    editTextView = view;
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged fires on every change, including changes made in code; castParam casts the
        // CharSequence to the Editable that the target method takes.
        target.onUserInputChanged(Utils.castParam(s, "onTextChanged", 0, "onUserInputChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    // These three text views get only fields, while text_view2 below gets only a click handler and
    // no field.
    target.mCoinText = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mCoinText'", TextView.class);
    target.mExchangeRateText = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mExchangeRateText'", TextView.class);
    target.mCashText = Utils.findRequiredViewAsType(source, R.id.text_view3, "field 'mCashText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_view2, "method 'exchangeAllCoin'");
    textView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.exchangeAllCoin(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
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
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExchangeButton = null;
    target.mEditText = null;
    target.mCoinText = null;
    target.mExchangeRateText = null;
    target.mCashText = null;

    // Listeners are removed and view references dropped, so the binding holds on to neither the
    // views nor the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;
    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    textView2View.setOnClickListener(null);
    textView2View = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;

    this.target = null;
  }
}
