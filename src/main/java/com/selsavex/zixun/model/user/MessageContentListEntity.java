/*
 * Wraps the messages of one list under messageList on top of the base entity; the list is null
 * until set.
 */
package com.selsavex.zixun.model.user;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class MessageContentListEntity extends BaseEntity {

    private List<MessageContentEntity> messageList;

    public List<MessageContentEntity> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageContentEntity> messageList) {
        this.messageList = messageList;
    }
}
