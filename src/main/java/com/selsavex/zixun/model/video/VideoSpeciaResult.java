/*
 * Wraps a list of VideoSpeciaEntity records in a BaseEntity subclass, with a getter and setter
 * that pass the list reference through unchanged.
 */
package com.selsavex.zixun.model.video;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class VideoSpeciaResult extends BaseEntity {

    private List<VideoSpeciaEntity> records;

    public List<VideoSpeciaEntity> getRecords() {
        return records;
    }

    public void setRecords(List<VideoSpeciaEntity> records) {
        this.records = records;
    }
}
