/*
 * Non-cancelable form for the holder's name, card number, bank name and branch name. When the
 * card-number field loses focus with text in it, the trimmed number goes to onCardNumberChanged,
 * so the caller can look up the bank and fill it back with setBankName. A tap on bind trims all
 * four fields and calls onBindBankCard only when none is empty; otherwise it shows a toast. The
 * dialog dismisses itself only from the close button.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.qjzx.o2o.R;

public class BindBankCardDialog extends BaseCommonDialogFragment {

    @BindView(R.id.et_user_name) EditText mEtUserName;
    @BindView(R.id.et_bank_card_number) EditText mEtBankCardNumber;
    @BindView(R.id.et_bank_name) EditText mEtBankName;
    @BindView(R.id.et_branch_bank_name) EditText mEtBranchBankName;

    private BindBankCardListener listener;

    @OnClick(R.id.layout_close)
    public void clickClose() {
        dismissSafely();
    }

    @OnClick(R.id.tv_bind)
    public void clickBind() {
        // Without a listener the tap does nothing, not even the validation toast.
        if (listener != null) {
            String userName = "";
            String cardNumber = "";
            String bankName = "";
            String branchBankName = "";
            // The emptiness test runs before trimming. A field holding only spaces passes it but
            // becomes "", which the combined check below rejects.
            if (!TextUtils.isEmpty(mEtUserName.getText())) {
                userName = mEtUserName.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(mEtBankCardNumber.getText())) {
                cardNumber = mEtBankCardNumber.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(mEtBankName.getText())) {
                bankName = mEtBankName.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(mEtBranchBankName.getText())) {
                branchBankName = mEtBranchBankName.getText().toString().trim();
            }
            // All four trimmed values must be non-empty. For example, a blank branch name shows
            // the toast and the listener is not called.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(branchBankName)) {
                listener.onBindBankCard(userName, cardNumber, bankName, branchBankName);
            } else {
                ToastUtils.show("银行卡信息不全，请核对");
            }
        }
    }

    @Override
    protected void initViews(View view) {
        // Back presses and outside taps won't close it, so clickClose is the only exit the dialog
        // itself offers.
        setCancelable(false);
        mEtBankCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires only on focus loss with a non-empty field, e.g. typing a number and moving
                // to the bank name field. The trimmed number is what gets sent.
                if (!hasFocus && listener != null && !TextUtils.isEmpty(mEtBankCardNumber.getText())) {
                    listener.onCardNumberChanged(mEtBankCardNumber.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bind_bank_card_dialog;
    }

    public void setListener(BindBankCardListener listener) {
        this.listener = listener;
    }

    /**
     * Fills in the bank that the card number belongs to.
     */
    public void setBankName(String bankName) {
        // Writes to the bound field directly, so it must be called while the view exists,
        // typically from the onCardNumberChanged response.
        mEtBankName.setText(bankName);
    }

    public interface BindBankCardListener {
        void onCardNumberChanged(String cardNumber);

        void onBindBankCard(String userName, String cardNumber, String bankName, String branchBankName);
    }
}
