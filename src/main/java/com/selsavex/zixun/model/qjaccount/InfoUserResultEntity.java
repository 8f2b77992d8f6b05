/*
 * Holds one user's profile on top of BaseEntity: an id, a nickname, a photo url, a description, a
 * fan count and a hasAttention flag. Each field passes straight through its accessors, so an unset
 * fansCount reads 0 and an unset hasAttention reads false.
 */
package com.selsavex.zixun.model.qjaccount;

import com.selsavex.zixun.model.BaseEntity;

public class InfoUserResultEntity extends BaseEntity {

    private String userId;
    private String nickName;
    private String photoUrl;
    private String description;
    private int fansCount;
    /**
     * The getter is named isHasAttention because the is prefix is added to the whole field name,
     * the usual pattern for boolean getters.
     */
    private boolean hasAttention;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
