/*
 * Four strings for a share: title, description, image address and link. writeToParcel and the
 * Parcel constructor must keep the order title, description, image, link. Parcel reads by
 * position, so a swap would silently put each value in the wrong field. It does not extend
 * BaseEntity.
 */
package com.selsavex.zixun.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareEntity implements Parcelable {

    private String shareTitle;
    private String shareDesc;
    private String shareImgUrl;
    private String shareLink;

    public ShareEntity() {
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.shareImgUrl);
        dest.writeString(this.shareLink);
    }

    /**
     * writeString and readString carry null through, so any field may come back null.
     */
    protected ShareEntity(Parcel in) {
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.shareImgUrl = in.readString();
        this.shareLink = in.readString();
    }

    /**
     * Rebuilds a ShareEntity through the Parcel constructor; newArray only sizes an empty array.
     */
    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
