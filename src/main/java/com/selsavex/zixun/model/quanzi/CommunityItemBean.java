package com.selsavex.zixun.model.quanzi;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CommunityItemBean extends BaseEntity {

    private String title;
    private List<TopicItemBean> topicList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TopicItemBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicItemBean> topicList) {
        this.topicList = topicList;
    }

    public static class TopicItemBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
