/*
 * Adds a status string and a list of CaseItemBean records to BaseEntity.
 */
package com.selsavex.zixun.model.cases;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CaseListEntity extends BaseEntity {

    private String status;
    /**
     * Null until set, and there is no total count stored beside it.
     */
    private List<CaseItemBean> records;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CaseItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<CaseItemBean> records) {
        this.records = records;
    }
}
