/*
 * Declares what the province, city and county picker screen must offer its presenter. The
 * presenter pushes lists into the view, reads back the names it holds, and sets the selected
 * positions.
 */
package com.selsavex.zixun.ui.city.address;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.selsavex.core.mvp.ProgressView;

import java.util.List;

public interface AddressContract {

    interface AddressView extends ProgressView {

        String getProvinceName();

        /**
         * The presenter calls this with the position returned by the data source's
         * province-position lookup, not with a province id.
         */
        void setProvinceId(Integer integer);

        void showProvinces(List<Province> provinces);

        String getCityName();

        void setCityId(Integer cityId);

        void showCities(List<City> cities);

        void setCountyId(Integer integer);

        void showCounties(List<County> counties);
    }

}
