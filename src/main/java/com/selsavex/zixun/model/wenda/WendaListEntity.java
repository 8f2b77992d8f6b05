/*
 * Holds a list of WendaEntity records and an int total alongside the fields inherited from
 * BaseEntity, and checks neither.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class WendaListEntity extends BaseEntity {

    private List<WendaEntity> records;
    /**
     * Kept apart from records, so it need not equal records.size(). It stays 0 unless it is set.
     */
    private int totalRecords;

    public List<WendaEntity> getRecords() {
        return records;
    }

    public void setRecords(List<WendaEntity> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
