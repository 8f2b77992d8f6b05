/*
 * A topic record with an id, a title, a description, two cover image URLs, a video count and a
 * list of VideoEntity items.
 */
package com.selsavex.zixun.model.video;

import java.util.List;

public class VideoTopicEntity {

    /**
     * id is a primitive int, so a topic whose id was never set reads as 0 rather than null.
     */
    private int id;
    private String title;
    private String description;
    private String smallCoverImageUrl;
    private String largeCoverImageUrl;
    /**
     * videoCount is stored separately from videoList, so nothing here keeps it equal to the list's
     * size.
     */
    private int videoCount;
    /**
     * videoList is public with no getter or setter, unlike the other fields, so callers read and
     * assign it directly.
     */
    public List<VideoEntity> videoList;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmallCoverImageUrl() {
        return smallCoverImageUrl;
    }

    public void setSmallCoverImageUrl(String smallCoverImageUrl) {
        this.smallCoverImageUrl = smallCoverImageUrl;
    }

    public String getLargeCoverImageUrl() {
        return largeCoverImageUrl;
    }

    public void setLargeCoverImageUrl(String largeCoverImageUrl) {
        this.largeCoverImageUrl = largeCoverImageUrl;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
