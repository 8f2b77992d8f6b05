package com.selsavex.zixun.model.topic;

import com.selsavex.zixun.model.BaseEntity;

public class TopicFilterListEntity extends BaseEntity {
}
