/*
 * The about-level screen as its presenter drives it: it shows the level table and rule lines, or a
 * network error.
 */
package com.selsavex.zixun.ui.coin.about_level;

import com.selsavex.zixun.model.coin.CoinAboutLevelItemEntity;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.List;

public interface CoinAboutLevelContract {

    interface CoinAboutLevelView extends BaseView {

        void showNetworkError();

        void showLevels(List<CoinAboutLevelItemEntity> levelItemEntities, List<String> rules);
    }
}
