/*
 * Adds a list of PostItemBean records and a totalRecords count to BaseEntity.
 */
package com.selsavex.zixun.model.forum;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.PostItemBean;

import java.util.List;

/**
 * A page of the posts I collected.
 */
public class InfoForumCollectResponseEntity extends BaseEntity {

    private List<PostItemBean> records;
    /**
     * Stored apart from records, so it may differ from records.size(); nothing here links the two.
     */
    private int totalRecords;

    public List<PostItemBean> getRecords() {
        return records;
    }

    public void setRecords(List<PostItemBean> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
