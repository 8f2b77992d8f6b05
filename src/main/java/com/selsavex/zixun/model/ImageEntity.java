/*
 * An image or video entry: an address, a pixel size and, when video is true, a second address in
 * videoUrl. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order: url, width, height, video, videoUrl. It does not extend BaseEntity.
 */
package com.selsavex.zixun.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageEntity implements Parcelable {

    private String url;
    /**
     * width and height are 0 until set, so a ratio such as width / height needs a non-zero height.
     */
    private int width;
    private int height;
    private boolean video;
    private String videoUrl;

    public ImageEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // The flag goes out as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.video ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoUrl);
    }

    /**
     * Reads strictly by position, so a field added to writeToParcel must be read here at the same
     * place.
     */
    protected ImageEntity(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.video = in.readByte() != 0;
        this.videoUrl = in.readString();
    }

    /**
     * Rebuilds each entry through the Parcel constructor; newArray only sizes an empty array.
     */
    public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };
}
