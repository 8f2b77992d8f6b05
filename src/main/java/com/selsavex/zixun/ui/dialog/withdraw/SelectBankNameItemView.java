/*
 * One selectable bank-name row: it inflates its own layout into itself, shows a name and a check
 * mark, and reports taps to a listener. setBankName sets the name and the initial check,
 * updateCheckState recomputes the check by comparing with a chosen name, and clickItem sends this
 * row's name to the listener.
 */
package com.selsavex.zixun.ui.dialog.withdraw;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qjzx.o2o.R;

public class SelectBankNameItemView extends LinearLayout {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_check)
    ImageView mIvCheck;

    private String bankName;
    private boolean checked;
    private BankNameSelectListener listener;

    public SelectBankNameItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.select_bank_name_dialog_item, this);
        // Binding right after inflating makes mTvName and mIvCheck non-null before setBankName can
        // be called. The returned unbinder is not kept.
        ButterKnife.bind(this);
    }

    public void setBankName(String bankName, boolean checked) {
        this.bankName = bankName;
        this.checked = checked;
        mTvName.setText(bankName);
        mIvCheck.setVisibility(checked ? VISIBLE : GONE);
    }

    public void updateCheckState(String checkedBankName) {
        // A row is checked only when the given name is non-empty and equal to its own. For
        // example, with rows "A" and "B", updateCheckState("B") hides A's mark and shows B's, and
        // "" or null hides both.
        this.checked = !TextUtils.isEmpty(checkedBankName) && checkedBankName.equals(bankName);
        mIvCheck.setVisibility(checked ? VISIBLE : GONE);
    }

    /**
     * Sends the stored name, so a row whose setBankName was never called reports null.
     */
    @OnClick(R.id.layout_item)
    public void clickItem() {
        if (listener != null) {
            listener.onBankNameSelected(bankName);
        }
    }

    public void setOnSelectBankNameItemViewClickListener(BankNameSelectListener listener) {
        this.listener = listener;
    }

    public interface BankNameSelectListener {
        void onBankNameSelected(String bankName);
    }
}
