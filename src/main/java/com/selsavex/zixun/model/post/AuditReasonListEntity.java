/*
 * Carries a list of audit reason strings beside what BaseEntity holds, stored and returned as
 * given.
 */
package com.selsavex.zixun.model.post;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class AuditReasonListEntity extends BaseEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
