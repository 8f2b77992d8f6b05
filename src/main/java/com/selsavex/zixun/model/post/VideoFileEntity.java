/*
 * Holds one video file's id, url, preview url and play time, and makes it Parcelable.
 * writeToParcel writes the four fields in order, and the protected Parcel constructor reads them
 * back in that same order when CREATOR calls it. The no-argument constructor leaves the strings
 * null and the time 0 for setters to fill.
 */
package com.selsavex.zixun.model.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video file. videoPlayTime is its length in milliseconds.
 */
public class VideoFileEntity implements Parcelable {

    private String fileId;
    private String videoUrl;
    private String videoPreviewUrl;
    /**
     * A long, so it is parceled with writeLong and read with readLong; pairing either with an int
     * call would misalign the parcel.
     */
    private long videoPlayTime;

    public VideoFileEntity() {
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPreviewUrl() {
        return videoPreviewUrl;
    }

    public void setVideoPreviewUrl(String videoPreviewUrl) {
        this.videoPreviewUrl = videoPreviewUrl;
    }

    public long getVideoPlayTime() {
        return videoPlayTime;
    }

    public void setVideoPlayTime(long videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Values in a Parcel carry no names, so this write order must match the read order in the
     * Parcel constructor; a null string round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoPreviewUrl);
        dest.writeLong(this.videoPlayTime);
    }

    protected VideoFileEntity(Parcel in) {
        this.fileId = in.readString();
        this.videoUrl = in.readString();
        this.videoPreviewUrl = in.readString();
        this.videoPlayTime = in.readLong();
    }

    public static final Creator<VideoFileEntity> CREATOR = new Creator<VideoFileEntity>() {
        @Override
        public VideoFileEntity createFromParcel(Parcel source) {
            return new VideoFileEntity(source);
        }

        @Override
        public VideoFileEntity[] newArray(int size) {
            return new VideoFileEntity[size];
        }
    };
}
