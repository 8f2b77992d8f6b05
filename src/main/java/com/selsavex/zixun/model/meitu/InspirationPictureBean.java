/*
 * Describes an inspiration album and lets an Android Parcel move it between components.
 * writeToParcel and the protected Parcel constructor must handle the same twelve fields in the
 * same order, because a Parcel stores values without names and reads them back by position.
 * CREATOR is the static field Android uses to rebuild instances, and it calls that constructor.
 * The public no-argument constructor leaves every field at its default.
 */
package com.selsavex.zixun.model.meitu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inspiration album. Parcelable because the album screens hand it on as an Intent extra.
 */
public class InspirationPictureBean implements Parcelable {

    private String id;
    private String title;
    private String description;
    private int imageCount;
    private String updateTimeStr;
    private String pageUrl;
    private int defaultStatus;
    private int userId;
    private String photoUrl;
    private String userName;
    private boolean hasAttention;
    private String coverUrl;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The getter is named getHasAttention, not isHasAttention, so a bean property lookup for this
     * boolean goes through the get prefix.
     */
    public boolean getHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    /**
     * The album's newest picture, shown as its cover.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout in the Parcel. Adding, removing or reordering a
        // write needs the same change in the Parcel constructor, or later reads shift and land in
        // the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.imageCount);
        dest.writeString(this.updateTimeStr);
        dest.writeString(this.pageUrl);
        dest.writeInt(this.defaultStatus);
        dest.writeInt(this.userId);
        dest.writeString(this.photoUrl);
        dest.writeString(this.userName);
        // The boolean goes out as a byte: true becomes 1 and false becomes 0, which the != 0 test
        // turns back into the boolean when reading.
        dest.writeByte(this.hasAttention ? (byte) 1 : (byte) 0);
        dest.writeString(this.coverUrl);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public InspirationPictureBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; for example, imageCount
     * is the fourth value, an int read after three strings.
     */
    protected InspirationPictureBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.imageCount = in.readInt();
        this.updateTimeStr = in.readString();
        this.pageUrl = in.readString();
        this.defaultStatus = in.readInt();
        this.userId = in.readInt();
        this.photoUrl = in.readString();
        this.userName = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back as true.
        this.hasAttention = in.readByte() != 0;
        this.coverUrl = in.readString();
    }

    /**
     * Android looks this field up by name, so it must stay public, static and named CREATOR.
     */
    public static final Creator<InspirationPictureBean> CREATOR = new Creator<InspirationPictureBean>() {
        @Override
        public InspirationPictureBean createFromParcel(Parcel source) {
            return new InspirationPictureBean(source);
        }

        @Override
        public InspirationPictureBean[] newArray(int size) {
            return new InspirationPictureBean[size];
        }
    };
}
