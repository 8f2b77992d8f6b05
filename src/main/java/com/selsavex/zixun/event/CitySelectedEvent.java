package com.selsavex.zixun.event;

import com.selsavex.zixun.model.city.CityInfo;

/**
 * A city was picked in the city list for a form, without changing the user's city.
 */
public class CitySelectedEvent {

    private final CityInfo cityInfo;

    public CitySelectedEvent(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }
}
