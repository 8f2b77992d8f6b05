/*
 * Adds a list of LeaveMessageEntity comments and a totalRecords count to BaseEntity.
 */
package com.selsavex.zixun.model.cases;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class ReviewSearchListEntity extends BaseEntity {

    private List<LeaveMessageEntity> comment_list;
    /**
     * Kept apart from the list, so nothing here makes it match comment_list's size.
     */
    private int totalRecords;

    public List<LeaveMessageEntity> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<LeaveMessageEntity> comment_list) {
        this.comment_list = comment_list;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
