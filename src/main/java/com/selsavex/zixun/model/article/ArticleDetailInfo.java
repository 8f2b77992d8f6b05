/*
 * Details of one article in a server answer: ids, title, description, share link and image, author
 * photo, counts, and three flags for the current user. For video content it also holds a video
 * address, a cover image and a VideoTopicEntity. userName, formatTime, videoUrl, coverImg and
 * videoTopic have getters but no setters, so they are filled only by writing the fields directly.
 */
package com.selsavex.zixun.model.article;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.video.VideoTopicEntity;

public class ArticleDetailInfo extends BaseEntity {

    private String id;
    private String userId;
    private String title;
    private String description;
    private String shareLink;
    private String shareImage;
    private String userPhotoUrl;
    /**
     * commentCount and supportCount stay 0 unless set. Nothing here updates supportCount when
     * hasSupported changes, so a caller that toggles support must change both.
     */
    private int commentCount;
    private int supportCount;
    /**
     * The three flags default to false, so an answer that omits them reads as not collected, not
     * subscribed and not supported.
     */
    private boolean hasCollected;
    private boolean hasSubscribed;
    private boolean hasSupported;
    private String userName;
    private String formatTime;
    /**
     * videoUrl, coverImg and videoTopic stay null unless filled, so a caller that shows a player
     * or cover must check them first.
     */
    private String videoUrl;
    private String coverImg;
    private VideoTopicEntity videoTopic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public boolean isHasSubscribed() {
        return hasSubscribed;
    }

    public void setHasSubscribed(boolean hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    public boolean isHasSupported() {
        return hasSupported;
    }

    public void setHasSupported(boolean hasSupported) {
        this.hasSupported = hasSupported;
    }

    public String getUserName() {
        return userName;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Returns the stored topic unchanged, which is null when none was filled in.
     */
    public VideoTopicEntity getVideoTopic() {
        return videoTopic;
    }
}
