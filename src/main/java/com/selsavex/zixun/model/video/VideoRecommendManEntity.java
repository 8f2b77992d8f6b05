/*
 * Holds an account entry: an int userId, accountName, photoUrl, an int videoCount and the
 * hasAttention flag, each returned as stored.
 */
package com.selsavex.zixun.model.video;

public class VideoRecommendManEntity {

    private int userId;
    private String accountName;
    private String photoUrl;
    private int videoCount;
    /**
     * hasAttention defaults to false, and under the bean pattern its getter is isHasAttention; the
     * stored value changes only through setHasAttention.
     */
    private boolean hasAttention;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
