/*
 * Holds one page of InfoAnswerEntity items under list, with a status string and a totalRecords
 * count kept apart from the list's size. The accessors pass values through without copies or
 * checks.
 */
package com.selsavex.zixun.model.qjaccount;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class InfoAnswerResultEntity extends BaseEntity {

    private String status;
    private int totalRecords;
    private List<InfoAnswerEntity> list;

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

    public List<InfoAnswerEntity> getList() {
        return list;
    }

    public void setList(List<InfoAnswerEntity> list) {
        this.list = list;
    }
}
