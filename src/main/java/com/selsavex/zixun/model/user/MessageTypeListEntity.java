/*
 * Wraps the list of message category rows under typeList on top of the base entity; the list is
 * null until set.
 */
package com.selsavex.zixun.model.user;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class MessageTypeListEntity extends BaseEntity {

    private List<MessageTypeEntity> typeList;

    public List<MessageTypeEntity> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<MessageTypeEntity> typeList) {
        this.typeList = typeList;
    }
}
