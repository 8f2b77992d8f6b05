/*
 * Holds one page of InfoQuestionEntity items under list, with a status string and a totalRecords
 * count kept apart from the list's size, so the two need not match. The accessors store and return
 * values unchanged.
 */
package com.selsavex.zixun.model.qjaccount;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class InfoQuestionResultEntity extends BaseEntity {

    private String status;
    private int totalRecords;
    private List<InfoQuestionEntity> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<InfoQuestionEntity> getList() {
        return list;
    }

    public void setList(List<InfoQuestionEntity> list) {
        this.list = list;
    }
}
