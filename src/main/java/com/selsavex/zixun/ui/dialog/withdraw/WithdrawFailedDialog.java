/*
 * Dialog telling the user that a withdrawal failed, showing a title built from a stored amount.
 * Its close icon dismisses it, and the earn-coin button notifies the listener. setAmount has to be
 * called before the view is created, because initViews reads the amount only once.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.qjzx.o2o.R;

public class WithdrawFailedDialog extends BaseCommonDialogFragment {
    @BindView(R.id.tv_title) TextView mTvTitle;

    /**
     * Defaults to 0.0 until setAmount is called.
     */
    private double amount;
    private WithdrawFailedListener listener;

    public static WithdrawFailedDialog newInstance() {
        return new WithdrawFailedDialog();
    }

    @OnClick(R.id.icon_close)
    void close() {
        // Calls dismiss() directly, so unlike dismissSafely, an exception from it is not caught.
        dismiss();
    }

    @OnClick(R.id.tv_earn_coin)
    public void clickEarnCoin() {
        if (listener != null) {
            listener.onEarnCoinClick();
        }
    }

    @Override
    protected void initViews(View view) {
        // Concatenating a double prints its Java string form. For example, setAmount(10) shows the
        // fixed prefix followed by "10.0", and an unset amount shows "0.0".
        mTvTitle.setText("余额不足" + amount);
    }

    /**
     * Only updates the field. Once the view exists, a new value is not shown until the view is
     * created again.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setListener(WithdrawFailedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.withdraw_failed_dialog;
    }

    public interface WithdrawFailedListener {
        void onEarnCoinClick();
    }
}
