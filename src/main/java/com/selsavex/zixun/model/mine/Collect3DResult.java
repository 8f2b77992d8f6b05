/*
 * Carries a list of Collect3DEntity records beside what BaseEntity holds; the getter returns that
 * stored list, not a copy.
 */
package com.selsavex.zixun.model.mine;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class Collect3DResult extends BaseEntity {

    private List<Collect3DEntity> records;

    public List<Collect3DEntity> getRecords() {
        return records;
    }

    public void setRecords(List<Collect3DEntity> records) {
        this.records = records;
    }
}
