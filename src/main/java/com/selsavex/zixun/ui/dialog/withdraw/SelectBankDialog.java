/*
 * Lists bank names as rows in a bound LinearLayout. initViews creates four rows from fixed names,
 * with the second checked at first, and registers this dialog as each row's click listener. When a
 * row is tapped, onBankNameSelected moves the check mark to the matching rows, passes the name to
 * the listener and dismisses the dialog.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selsavex.zixun.ui.dialog.BaseCommonDialogFragment;
import com.qjzx.o2o.R;

public class SelectBankDialog extends BaseCommonDialogFragment implements SelectBankNameItemView.BankNameSelectListener {
    @BindView(R.id.layout_parent) LinearLayout mLayoutParent;

    private SelectBankListener listener;

    @Override
    protected void initViews(View view) {
        // Rows are created in code, so their check state starts from the flag given to setBankName
        // and is not remembered across recreation.
        SelectBankNameItemView bankNameItemView0 = new SelectBankNameItemView(getContext());
        bankNameItemView0.setBankName("中国银行0", false);
        bankNameItemView0.setOnSelectBankNameItemViewClickListener(this);

        SelectBankNameItemView bankNameItemView1 = new SelectBankNameItemView(getContext());
        bankNameItemView1.setBankName("中国银行1", true);
        bankNameItemView1.setOnSelectBankNameItemViewClickListener(this);

        SelectBankNameItemView bankNameItemView2 = new SelectBankNameItemView(getContext());
        bankNameItemView2.setBankName("中国银行2", false);
        bankNameItemView2.setOnSelectBankNameItemViewClickListener(this);

        SelectBankNameItemView bankNameItemView3 = new SelectBankNameItemView(getContext());
        bankNameItemView3.setBankName("中国银行3", false);
        bankNameItemView3.setOnSelectBankNameItemViewClickListener(this);

        mLayoutParent.addView(bankNameItemView0);
        mLayoutParent.addView(bankNameItemView1);
        mLayoutParent.addView(bankNameItemView2);
        mLayoutParent.addView(bankNameItemView3);
    }

    @Override
    public void onBankNameSelected(String bankName) {
        // The cast assumes every child of mLayoutParent is a SelectBankNameItemView, as the rows
        // added in initViews are. Each row decides for itself whether the name matches.
        for (int i = 0; i < mLayoutParent.getChildCount(); i++) {
            ((SelectBankNameItemView) mLayoutParent.getChildAt(i)).updateCheckState(bankName);
        }
        if (listener != null) {
            listener.onBankChosen(bankName);
        }
        // Dismissing comes after the listener call, so the caller gets the chosen name before the
        // dialog closes.
        dismissSafely();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.select_bank_name_dialog;
    }

    public void setListener(SelectBankListener listener) {
        this.listener = listener;
    }

    public interface SelectBankListener {
        void onBankChosen(String bankName);
    }
}
