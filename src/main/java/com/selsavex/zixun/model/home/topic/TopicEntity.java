/*
 * Describes one topic by its link, title and image strings, plus a nested list of TopicNewsEntity
 * items. It extends no BaseEntity and serves as the element type of TopicListEntity records.
 */
package com.selsavex.zixun.model.home.topic;

import java.util.List;

public class TopicEntity {

    private String link;
    private String title;
    private String img;
    /**
     * Null until setNewsList runs; the getter returns the stored list itself, not a copy.
     */
    private List<TopicNewsEntity> newsList;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<TopicNewsEntity> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<TopicNewsEntity> newsList) {
        this.newsList = newsList;
    }
}
