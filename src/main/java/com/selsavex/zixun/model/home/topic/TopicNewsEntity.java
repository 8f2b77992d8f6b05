/*
 * One news entry of a TopicEntity, with id, title and link strings. Like TopicEntity it extends
 * nothing but Object, and every field starts null.
 */
package com.selsavex.zixun.model.home.topic;

public class TopicNewsEntity {

    private String id;
    private String title;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
