/*
 * Holds a list of VideoEntity records that this class exposes through a getter but gives no setter
 * for.
 */
package com.selsavex.zixun.model.home;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.video.VideoEntity;

import java.util.List;

/**
 * The videos related to a video.
 */
public class VideoListEntity extends BaseEntity {

    private List<VideoEntity> records;

    public List<VideoEntity> getRecords() {
        return records;
    }
}
