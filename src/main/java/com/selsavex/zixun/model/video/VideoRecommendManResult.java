/*
 * Holds a list of VideoRecommendManEntity records on top of what BaseEntity carries, read and
 * replaced through a plain getter and setter pair.
 */
package com.selsavex.zixun.model.video;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class VideoRecommendManResult extends BaseEntity {

    private List<VideoRecommendManEntity> records;

    public List<VideoRecommendManEntity> getRecords() {
        return records;
    }

    public void setRecords(List<VideoRecommendManEntity> records) {
        this.records = records;
    }
}
