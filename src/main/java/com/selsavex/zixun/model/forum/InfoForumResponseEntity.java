/*
 * Wraps one InfoForumEntity in a BaseEntity subtype; the plain getter and setter may hold null.
 */
package com.selsavex.zixun.model.forum;

import com.selsavex.zixun.model.BaseEntity;

public class InfoForumResponseEntity extends BaseEntity {

    private InfoForumEntity myCircleInfo;

    public InfoForumEntity getMyCircleInfo() {
        return myCircleInfo;
    }

    public void setMyCircleInfo(InfoForumEntity myCircleInfo) {
        this.myCircleInfo = myCircleInfo;
    }
}
