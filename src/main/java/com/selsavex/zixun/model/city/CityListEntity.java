/*
 * Adds a status string and two CityInfo lists to BaseEntity: all cities and hot cities.
 */
package com.selsavex.zixun.model.city;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * A status of "success" means the lists are valid.
 */
public class CityListEntity extends BaseEntity {

    /**
     * Kept as raw text; this class never compares it with "success".
     */
    private String status;
    /**
     * Each list is null until set and is stored independently of the other.
     */
    private List<CityInfo> cities;
    private List<CityInfo> hotCities;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CityInfo> getCities() {
        return cities;
    }

    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
    }

    public List<CityInfo> getHotCities() {
        return hotCities;
    }

    public void setHotCities(List<CityInfo> hotCities) {
        this.hotCities = hotCities;
    }
}
