package com.selsavex.zixun.util;

import com.selsavex.zixun.model.city.CityInfo;

import java.util.HashMap;

/**
 * Keeps the city the user chose, read back through {@link UserSession#getCityCode()} and
 * {@link UserSession#getCityName()}.
 */
public class CityStorage {

    public static void save(CityInfo city) {
        HashMap<String, String> values = new HashMap<>();
        values.put(UserSession.KEY_CITY_PINYIN, city.getPinyin());
        values.put(UserSession.KEY_CITY_NAME, city.getCityName());
        UserSession.save(values);
    }
}
