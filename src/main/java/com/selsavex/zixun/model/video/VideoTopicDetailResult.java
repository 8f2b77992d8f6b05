/*
 * Carries a single VideoTopicEntity in a public field named result.
 */
package com.selsavex.zixun.model.video;

import com.selsavex.zixun.model.BaseEntity;

public class VideoTopicDetailResult extends BaseEntity {

    public VideoTopicEntity result;
}
