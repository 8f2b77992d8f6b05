package com.selsavex.zixun.model.raiders;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * The stages of the strategy guides, each a category of guide articles.
 */
public class RaidersStageListEntity extends BaseEntity {

    private List<Stage> records;

    public List<Stage> getRecords() {
        return records;
    }

    public static class Stage {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
