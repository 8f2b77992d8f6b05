/*
 * A response holder whose single CityInfo field stays null until set.
 */
package com.selsavex.zixun.model.city;

import com.selsavex.zixun.model.BaseEntity;

/**
 * The city a position lies in.
 */
public class GeoCityEntity extends BaseEntity {

    private CityInfo city;

    public CityInfo getCity() {
        return city;
    }

    public void setCity(CityInfo city) {
        this.city = city;
    }
}
