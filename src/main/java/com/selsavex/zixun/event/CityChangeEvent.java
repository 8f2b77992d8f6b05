package com.selsavex.zixun.event;

import com.selsavex.zixun.model.city.CityInfo;

/**
 * The user's city changed; pages that depend on it load again.
 */
public class CityChangeEvent {

    private final CityInfo cityInfo;

    public CityChangeEvent(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }
}
