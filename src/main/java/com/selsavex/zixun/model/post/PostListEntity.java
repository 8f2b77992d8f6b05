/*
 * Holds one page of posts: a status string, the records on the page and a totalRecords count.
 */
package com.selsavex.zixun.model.post;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * A status of "success" means the records are valid.
 */
public class PostListEntity extends BaseEntity {

    private String status;
    private List<PostItemBean> records;
    /**
     * Kept separate from records, so it need not equal records.size(); it reads 0 when unset.
     */
    private int totalRecords;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
