package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * The repliers a question can be sent to, and the invitation of one of them.
 */
public interface CoinExchangeContract {

    interface CoinExchangeView extends BaseView {

        HashMap<String, Object> getReplierListParams();

        HashMap<String, Object> getSubmitParams(String userId);
    }
}
