/*
 * Wraps the topic filter groups under records, which has only a getter, on top of the base entity.
 */
package com.selsavex.zixun.model.topic;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class TopicFilterListEntity extends BaseEntity {

    private List<TopicFilterGroupEntity> records;

    public List<TopicFilterGroupEntity> getRecords() {
        return records;
    }
}
