/*
 * Holds the coin intro screen's view type, which adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.coin.intro;

import com.selsavex.zixun.ui.base.BaseView;

public interface CoinIntroContract {

    interface CoinIntroView extends BaseView {
    }
}
