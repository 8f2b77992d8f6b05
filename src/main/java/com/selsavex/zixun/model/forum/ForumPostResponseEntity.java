/*
 * Wraps one ForumPostEntity as result, on top of BaseEntity.
 */
package com.selsavex.zixun.model.forum;

import com.selsavex.zixun.model.BaseEntity;

public class ForumPostResponseEntity extends BaseEntity {

    private ForumPostEntity result;

    public ForumPostEntity getResult() {
        return result;
    }

    public void setResult(ForumPostEntity result) {
        this.result = result;
    }
}
