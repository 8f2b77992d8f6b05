/*
 * Server answer holding two lists of comment rows, hotList and records, plus totalRecords.
 * totalRecords is a separate count and is not computed from either list's size.
 */
package com.selsavex.zixun.model;

import java.util.List;

public class ArticleDetailEntity extends BaseEntity {

    private List<CommentItemEntity> hotList;
    private List<CommentItemEntity> records;
    private int totalRecords;

    public List<CommentItemEntity> getHotList() {
        return hotList;
    }

    public void setHotList(List<CommentItemEntity> hotList) {
        this.hotList = hotList;
    }

    public List<CommentItemEntity> getRecords() {
        return records;
    }

    public void setRecords(List<CommentItemEntity> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
