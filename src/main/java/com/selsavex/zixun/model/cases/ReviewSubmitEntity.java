/*
 * Carries one LeaveMessageEntity as its comment, on top of BaseEntity.
 */
package com.selsavex.zixun.model.cases;

import com.selsavex.zixun.model.BaseEntity;

public class ReviewSubmitEntity extends BaseEntity {

    private LeaveMessageEntity comment;

    public LeaveMessageEntity getComment() {
        return comment;
    }

    public void setComment(LeaveMessageEntity comment) {
        this.comment = comment;
    }
}
