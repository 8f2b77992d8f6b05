/*
 * Wraps one post under the name detail on top of BaseEntity, passed through the accessors
 * unchanged.
 */
package com.selsavex.zixun.model.post;

import com.selsavex.zixun.model.BaseEntity;

public class PostDetailEntity extends BaseEntity {

    private PostItemBean detail;

    public PostItemBean getDetail() {
        return detail;
    }

    public void setDetail(PostItemBean detail) {
        this.detail = detail;
    }
}
