/*
 * Non-cancelable dialog fragment built from the withdraw_success_dialog layout. Its generated
 * binding routes taps on the close view to dismissSafely and taps on the earn-coin view to an
 * optional caller-supplied listener.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;

import butterknife.OnClick;

import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.qjzx.o2o.R;

public class WithdrawSuccessDialog extends BaseCommonDialogFragment {

    private EarnCoinListener earnCoinListener;

    public static WithdrawSuccessDialog newInstance() {
        return new WithdrawSuccessDialog();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.withdraw_success_dialog;
    }

    @Override
    protected void initViews(View contentView) {
        // Back press and outside taps leave the dialog open.
        setCancelable(false);
    }

    @OnClick(R.id.layout_close)
    public void clickClose() {
        dismissSafely();
    }

    @OnClick(R.id.tv_earn_coin)
    public void clickEarnCoin() {
        // With no listener set, an earn-coin tap does nothing and the dialog stays open.
        if (null != earnCoinListener) {
            earnCoinListener.onEarnCoin();
        }
    }

    public void setEarnCoinListener(EarnCoinListener earnCoinListener) {
        this.earnCoinListener = earnCoinListener;
    }

    public interface EarnCoinListener {
        void onEarnCoin();
    }
}
