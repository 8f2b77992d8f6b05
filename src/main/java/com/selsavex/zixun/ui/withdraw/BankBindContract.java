package com.selsavex.zixun.ui.withdraw;

import com.selsavex.zixun.ui.base.BaseView;

public interface BankBindContract {

    interface BankBindView extends BaseView {

        void showToast(String message);

        /**
         * The bank that the card number belongs to.
         */
        void setBankName(String bankName);
    }
}
