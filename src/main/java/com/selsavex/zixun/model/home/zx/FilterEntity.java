/*
 * Holds a status string and a public Data object made of five FilterItem lists. status has a
 * getter and setter, while data is read and written directly as a public field.
 */
package com.selsavex.zixun.model.home.zx;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * A status of "200" means the filter data is valid.
 */
public class FilterEntity extends BaseEntity {

    private String status;
    public Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Five separate FilterItem lists, each null until assigned and each read directly as a public
     * field.
     */
    public static class Data {

        public List<FilterItem> districts;
        public List<FilterItem> shopTypes;
        public List<FilterItem> houseTypes;
        public List<FilterItem> services;
        public List<FilterItem> others;
    }
}
