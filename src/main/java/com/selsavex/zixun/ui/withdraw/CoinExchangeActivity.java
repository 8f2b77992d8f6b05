/*
 * Converts the user's coins into a cash amount. The presenter loads a page entity with the
 * exchange rate and the available coins and pushes it through renderPage into exchangePage, and
 * the input logic depends on that field. The input has two listeners: the watcher added in
 * initListeners clears a lone "0" and clamps amounts above the balance, while the Butter Knife
 * onTextChanged handler updates the cash preview and the button state. doExchange sends the coin
 * amount and the coins divided by the rate to the presenter. onResume asks the presenter to
 * refresh each time the screen resumes.
 */
package com.selsavex.zixun.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.withdraw.CoinExchangePageEntity;
import com.selsavex.zixun.source.withdraw.CoinExchangeSourceProvider;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.Locale;

@NBSInstrumented
public class CoinExchangeActivity extends BaseActivity<CoinExchangePresenter> implements CoinExchangeContract.CoinExchangeView {

    /**
     * Null until the first renderPage. Until then clamping, the preview and the exchange-all
     * button do nothing.
     */
    private CoinExchangePageEntity exchangePage;

    @BindView(R.id.button)
    Button mExchangeButton;

    @BindView(R.id.edit_text)
    EditText mEditText;

    @BindView(R.id.text_view1)
    TextView mCoinText;

    @BindView(R.id.text_view)
    TextView mExchangeRateText;

    @BindView(R.id.text_view3)
    TextView mCashText;

    public static Intent newIntent(Context context) {
        return new Intent(context, CoinExchangeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_exchange;
    }

    @Override
    protected void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field has nothing to clamp, and leaving early also avoids reacting to
                // clearInput's own setText("").
                if (s.length() == 0) {
                    return;
                }
                // The lock is the watcher instance itself. The watcher detaches before rewriting
                // the text and re-attaches after, so its own setText calls don't re-enter it.
                synchronized (this) {
                    // Detach while rewriting the text so this watcher is not re-entered
                    mEditText.removeTextChangedListener(this);
                    // A single "0" is cleared, so typing 0 alone leaves the field empty.
                    if (TextUtils.equals(s, "0")) {
                        mEditText.setText("");
                    } else {
                        // Text that does not parse, such as ".", leaves f at 0, which never
                        // exceeds the balance.
                        float f = 0;
                        try {
                            f = Float.parseFloat(s.toString());
                        } catch (Exception ignored) {
                        }
                        // Clamp the input to the available coin balance
                        if (exchangePage != null && f > exchangePage.getQeekaCoins()) {
                            showToast("示例币数量不足");
                            String text = String.valueOf(exchangePage.getQeekaCoins());
                            mEditText.setText(text);
                        }
                    }
                    // setText moves the cursor, so it is put back at the end and the field keeps
                    // focus.
                    mEditText.setSelection(mEditText.getText().length());
                    mEditText.requestFocus();
                    // Re-attached last. The setText calls above still reach the Butter Knife
                    // watcher, so the preview follows any clamped value.
                    mEditText.addTextChangedListener(this);
                }
            }
        });
    }

    @OnClick(R.id.layout_toolbar_back)
    public void clickToolbarBack() {
        finish();
    }

    @Override
    protected void initData() {
        mPresenter = new CoinExchangePresenter(CoinExchangeSourceProvider.getInstance(), this);
        mPresenter.start();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void renderPage(CoinExchangePageEntity exchangePage) {
        this.exchangePage = exchangePage;
        // %.0f drops the decimals of the rate, so a rate of 100.0 shows as 100 coins to 1 yuan.
        mExchangeRateText.setText(String.format(Locale.getDefault(), "%.0f示例币= 1元", exchangePage.getExchangeRate()));
        // %d shows the balance as a whole number of coins.
        mCoinText.setText(String.format(Locale.getDefault(), "可用示例币%d个,", exchangePage.getQeekaCoins()));
    }

    @Override
    public void clearInput() {
        // This fires both watchers: afterTextChanged returns on the empty text, and
        // onUserInputChanged disables the button and shows 0.00.
        mEditText.setText("");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The guard covers a resume before initData has created the presenter. Later resumes
        // re-fetch the page, so the balance stays current.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @OnClick(R.id.text_view2)
    void exchangeAllCoin(View view) {
        // Does nothing before the page loads. Otherwise it fills in the whole balance, which
        // passes the clamp unchanged.
        if (exchangePage != null) {
            if (exchangePage.getQeekaCoins() > 0) {
                mEditText.setText(String.valueOf(exchangePage.getQeekaCoins()));
            } else {
                showToast("当前没有可用示例币");
            }
        }
    }

    @OnClick(R.id.button)
    void doExchange(View view) {
        try {
            // Any exception is swallowed, including text that does not parse or a page not yet
            // loaded, and the click then does nothing. Example: 250 coins at a rate of 100 sends
            // 250 and 2.5.
            float coinAmount = Float.parseFloat(mEditText.getText().toString());
            mPresenter.exchange(coinAmount, coinAmount / exchangePage.getExchangeRate());
        } catch (Exception ignored) {
        }
    }

    @OnTextChanged(R.id.edit_text)
    void onUserInputChanged(Editable text) {
        // Before the page loads, the button state and the preview are left unchanged.
        if (exchangePage == null) {
            return;
        }
        float coinAmount = 0;
        try {
            coinAmount = Float.parseFloat(text.toString());
        } catch (Exception ignored) {
        }
        // Enabled only for a positive parsed amount, so "abc" parses as 0 and disables the button.
        mExchangeButton.setEnabled(coinAmount > 0);
        // Shows cash to two decimals: 150 coins at a rate of 100 shows 1.50.
        mCashText.setText(String.format(Locale.getDefault(), "%.2f", coinAmount / exchangePage.getExchangeRate()));
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that setup falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
