/*
 * Holds one message: time and text fields, an image address, a target url, a read flag and an
 * expiry flag, each returned as stored.
 */
package com.selsavex.zixun.model.user;

/**
 * One message of a message list. expireFlag 1 marks an ended promotion.
 */
public class MessageContentEntity {

    private String time;
    private String title;
    private String content;
    private String imgUrl;
    private String url;
    /**
     * hasRead defaults to false, so a message built without it counts as unread; under the bean
     * pattern of is plus the field name, its getter is isHasRead.
     */
    private boolean hasRead;
    /**
     * expireFlag is an int, so values other than 0 and 1 are stored unchanged; it defaults to 0.
     */
    private int expireFlag;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public int getExpireFlag() {
        return expireFlag;
    }

    public void setExpireFlag(int expireFlag) {
        this.expireFlag = expireFlag;
    }
}
