/*
 * Declares the coin exchange view: toasts, rendering the balance and rate page, and clearing the
 * entered amount after an exchange.
 */
package com.selsavex.zixun.ui.withdraw;

import com.selsavex.zixun.model.withdraw.CoinExchangePageEntity;
import com.selsavex.zixun.ui.base.BaseView;

public interface CoinExchangeContract {

    interface CoinExchangeView extends BaseView {

        void showToast(String message);

        /**
         * The coin balance and the exchange rate.
         */
        void renderPage(CoinExchangePageEntity exchangePage);

        void clearInput();
    }
}
