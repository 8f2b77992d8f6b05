/*
 * Holds a list of QuestionEntity records and its own totalRecords count, on top of the BaseEntity
 * fields.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class QuestionListEntity extends BaseEntity {

    private List<QuestionEntity> records;
    /**
     * Set separately and not computed from records here, so the two may disagree.
     */
    private int totalRecords;

    public List<QuestionEntity> getRecords() {
        return records;
    }

    public void setRecords(List<QuestionEntity> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
