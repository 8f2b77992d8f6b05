package com.selsavex.zixun.model.home.topic;

public class TopicEntity {

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
