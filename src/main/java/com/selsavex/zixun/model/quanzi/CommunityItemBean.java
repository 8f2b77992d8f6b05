/*
 * Holds one community: its id, title, icon url and a list of topics, each a nested TopicItemBean
 * with just an id and a title. The community extends BaseEntity while the nested topic does not,
 * and both pass values straight through their accessors.
 */
package com.selsavex.zixun.model.quanzi;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class CommunityItemBean extends BaseEntity {

    private String id;
    private String title;
    private String iconUrl;
    private List<TopicItemBean> topicList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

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

    /**
     * Static, so a topic exists without an enclosing CommunityItemBean instance and keeps no link
     * back to the community that lists it.
     */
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
