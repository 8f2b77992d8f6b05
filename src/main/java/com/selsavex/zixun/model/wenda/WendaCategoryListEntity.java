/*
 * Wraps a list of WendaCategotyEntity records in a BaseEntity subclass with a plain getter and
 * setter and no count.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class WendaCategoryListEntity extends BaseEntity {

    private List<WendaCategotyEntity> records;

    public List<WendaCategotyEntity> getRecords() {
        return records;
    }

    public void setRecords(List<WendaCategotyEntity> records) {
        this.records = records;
    }
}
