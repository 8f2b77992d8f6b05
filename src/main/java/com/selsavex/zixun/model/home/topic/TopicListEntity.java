package com.selsavex.zixun.model.home.topic;

import com.selsavex.zixun.model.BaseEntity;

public class TopicListEntity extends BaseEntity {
}
