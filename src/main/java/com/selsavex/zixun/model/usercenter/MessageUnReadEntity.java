/*
 * Carries one unread message count on top of the base entity; the count is 0 until set.
 */
package com.selsavex.zixun.model.usercenter;

import com.selsavex.zixun.model.BaseEntity;

public class MessageUnReadEntity extends BaseEntity {

    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
