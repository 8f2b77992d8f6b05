/*
 * An item made of an image string, a link string and a nested list of title-and-link pairs, each
 * field exposed through a plain getter and setter.
 */
package com.selsavex.zixun.model.video;

import java.util.List;

public class VideoSpeciaEntity {

    private String img;
    private String link;
    /**
     * The setter stores the list reference as given, so it is null until set and changes made
     * through the returned reference show up here.
     */
    private List<NewsListBean> newsList;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListBean> newsList) {
        this.newsList = newsList;
    }

    public static class NewsListBean {

        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
