/*
 * Wraps a list of TopicEntity records under a BaseEntity subtype, read and replaced through one
 * getter and one setter.
 */
package com.selsavex.zixun.model.home.topic;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class TopicListEntity extends BaseEntity {

    private List<TopicEntity> records;

    public List<TopicEntity> getRecords() {
        return records;
    }

    public void setRecords(List<TopicEntity> records) {
        this.records = records;
    }
}
