/*
 * Adds a status string and a list of CaseAlbumBean banners to BaseEntity, each with a plain getter
 * and setter.
 */
package com.selsavex.zixun.model.cases;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CaseAlbumResultEntity extends BaseEntity {

    private String status;
    /**
     * Null until set; an empty list and null are not told apart here.
     */
    private List<CaseAlbumBean> records;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CaseAlbumBean> getRecords() {
        return records;
    }

    public void setRecords(List<CaseAlbumBean> records) {
        this.records = records;
    }
}
