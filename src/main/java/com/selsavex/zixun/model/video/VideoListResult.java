/*
 * Wraps the video feed rows under records on top of the base entity; the list is null until set.
 */
package com.selsavex.zixun.model.video;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class VideoListResult extends BaseEntity {

    private List<VideoListEntity> records;

    public List<VideoListEntity> getRecords() {
        return records;
    }

    public void setRecords(List<VideoListEntity> records) {
        this.records = records;
    }
}
