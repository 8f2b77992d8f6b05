package com.selsavex.zixun.ui.city;

import com.selsavex.zixun.model.city.CityListEntity;
import com.selsavex.zixun.ui.base.BaseView;

/**
 * The city list screen as its presenter drives it.
 */
public interface CityListContract {

    interface View extends BaseView {

        void onCityListLoaded(CityListEntity entity);

        void showLoadError();
    }
}
