/*
 * Holds a list of CategoryBean entries, each an id and a name, with plain getters and setters and
 * no total count.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * The categories the repliers are grouped in.
 */
public class ReplierCategoryListEntity extends BaseEntity {

    private List<CategoryBean> records;

    public List<CategoryBean> getRecords() {
        return records;
    }

    public void setRecords(List<CategoryBean> records) {
        this.records = records;
    }

    /**
     * Static, so entries are built without an outer list instance; its id is held as a String, not
     * a number.
     */
    public static class CategoryBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
