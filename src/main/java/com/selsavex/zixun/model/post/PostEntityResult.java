/*
 * Wraps one post under the name result on top of BaseEntity; the accessors store and return it
 * unchanged.
 */
package com.selsavex.zixun.model.post;

import com.selsavex.zixun.model.BaseEntity;

public class PostEntityResult extends BaseEntity {

    private PostItemBean result;

    public PostItemBean getResult() {
        return result;
    }

    public void setResult(PostItemBean result) {
        this.result = result;
    }
}
