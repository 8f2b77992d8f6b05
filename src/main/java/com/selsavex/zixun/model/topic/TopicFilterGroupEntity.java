/*
 * Holds one named group of topic filter items; the group name and its item list are stored and
 * returned as given.
 */
package com.selsavex.zixun.model.topic;

import java.util.List;

public class TopicFilterGroupEntity {

    private String name;
    private List<TopicFilterItemEntity> itemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TopicFilterItemEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<TopicFilterItemEntity> itemList) {
        this.itemList = itemList;
    }
}
