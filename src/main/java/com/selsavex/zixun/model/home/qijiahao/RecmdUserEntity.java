/*
 * Carries a list of RecmdUserBean records under a BaseEntity subtype; the list is null until
 * setRecords stores one.
 */
package com.selsavex.zixun.model.home.qijiahao;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class RecmdUserEntity extends BaseEntity {

    private List<RecmdUserBean> records;

    public List<RecmdUserBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecmdUserBean> records) {
        this.records = records;
    }
}
