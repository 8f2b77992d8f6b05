/*
 * Holds a page of VideoTopicEntity records and a total count, both in public fields.
 */
package com.selsavex.zixun.model.video;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class VideoTopicListResult extends BaseEntity {

    public List<VideoTopicEntity> records;
    public int totalRecords;
}
