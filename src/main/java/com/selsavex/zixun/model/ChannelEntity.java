/*
 * A channel entry: a numeric id, a name, a url, an isNative flag and an int displayOrder, each
 * with a getter and setter. It does not extend BaseEntity, so it has no status code. The boolean
 * getter is named isIsNative after its field.
 */
package com.selsavex.zixun.model;

public class ChannelEntity {

    private int id;
    private String url;
    private String channelName;
    private boolean isNative;
    private int displayOrder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isIsNative() {
        return isNative;
    }

    public void setIsNative(boolean isNative) {
        this.isNative = isNative;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }
}
