/*
 * Holds a snapshot's code, title, description, image url and portrait url as strings, and makes it
 * Parcelable. writeToParcel writes the five strings in field order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor to rebuild an
 * instance.
 */
package com.selsavex.zixun.model.share;

import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotEntity implements Parcelable {

    private String code;
    private String title;
    private String description;
    private String imgUrl;
    private String portraitUrl;

    /**
     * Leaves all five fields null for the setters to fill.
     */
    public SnapshotEntity() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five writeString calls must stay in step with the five readString calls in the Parcel
     * constructor, since a Parcel stores values by position, not by name. Swapping title and
     * description on one side only would swap them after a round trip, while null strings survive
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imgUrl);
        dest.writeString(this.portraitUrl);
    }

    protected SnapshotEntity(Parcel in) {
        this.code = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.imgUrl = in.readString();
        this.portraitUrl = in.readString();
    }

    public static final Creator<SnapshotEntity> CREATOR = new Creator<SnapshotEntity>() {
        @Override
        public SnapshotEntity createFromParcel(Parcel source) {
            return new SnapshotEntity(source);
        }

        @Override
        public SnapshotEntity[] newArray(int size) {
            return new SnapshotEntity[size];
        }
    };
}
