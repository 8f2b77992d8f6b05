/*
 * Wraps a map from an entity-type key to its collect count; the getter hands out the stored
 * HashMap itself.
 */
package com.selsavex.zixun.model.mine;

import com.selsavex.zixun.model.BaseEntity;

import java.util.HashMap;

/**
 * Collect counts keyed by entity type, e.g. {"26": 3, "24": 0, "1": 5}.
 */
public class CollectStatisticsEntity extends BaseEntity {

    /**
     * A key missing from the map gives null from get, not 0, so callers unboxing the value need a
     * check.
     */
    private HashMap<String, Integer> statisticsMap;

    public HashMap<String, Integer> getStatisticsMap() {
        return statisticsMap;
    }

    public void setStatisticsMap(HashMap<String, Integer> statisticsMap) {
        this.statisticsMap = statisticsMap;
    }
}
