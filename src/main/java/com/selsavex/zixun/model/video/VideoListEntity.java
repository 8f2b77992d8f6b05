/*
 * Models one video feed row and lets a multi-type adapter from BaseRecyclerViewAdapterHelper pick
 * its layout. getItemType returns the stored itemType, which is 0 until setItemType runs. The
 * other fields describe the video, its source account and subscription state, and the nested topic
 * and special data, each returned as stored.
 */
package com.selsavex.zixun.model.video;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the video feed. views holds a whole number as text. itemType and speciaEntity are set by
 * the feed, not by the server.
 */
public class VideoListEntity implements MultiItemEntity {

    /**
     * Rows with the same itemType share one layout in the adapter, so each distinct row view needs
     * its own value.
     */
    private int itemType;
    private int id;
    private String title;
    private String coverImg;
    private String videoTime;
    /**
     * Because views is text, it must be parsed before any arithmetic; for example, "1234" parses
     * to 1234, while a null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String views;
    private int sourceId;
    private String source;
    private String sourcePhotoUrl;
    /**
     * hasSubscribed defaults to false, and its getter is isHasSubscribed.
     */
    private boolean hasSubscribed;
    private VideoTopicEntity videoTopic;
    private VideoSpeciaEntity speciaEntity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourcePhotoUrl() {
        return sourcePhotoUrl;
    }

    public void setSourcePhotoUrl(String sourcePhotoUrl) {
        this.sourcePhotoUrl = sourcePhotoUrl;
    }

    public boolean isHasSubscribed() {
        return hasSubscribed;
    }

    public void setHasSubscribed(boolean hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    public VideoTopicEntity getVideoTopic() {
        return videoTopic;
    }

    public void setVideoTopic(VideoTopicEntity videoTopic) {
        this.videoTopic = videoTopic;
    }

    public VideoSpeciaEntity getSpeciaEntity() {
        return speciaEntity;
    }

    public void setSpeciaEntity(VideoSpeciaEntity speciaEntity) {
        this.speciaEntity = speciaEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
