/*
 * Wraps a list of VideoTopicEntity records in a BaseEntity subclass, with no total count, through
 * a plain getter and setter.
 */
package com.selsavex.zixun.model.video;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class VideoTopicResult extends BaseEntity {

    private List<VideoTopicEntity> records;

    public List<VideoTopicEntity> getRecords() {
        return records;
    }

    public void setRecords(List<VideoTopicEntity> records) {
        this.records = records;
    }
}
