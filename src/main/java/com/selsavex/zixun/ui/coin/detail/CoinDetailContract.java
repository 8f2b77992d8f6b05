/*
 * Empty view contract; CoinDetailActivity gets its data through callbacks instead.
 */
package com.selsavex.zixun.ui.coin.detail;

import com.selsavex.zixun.ui.base.BaseView;

public interface CoinDetailContract {

    interface CoinDetailView extends BaseView {
    }
}
