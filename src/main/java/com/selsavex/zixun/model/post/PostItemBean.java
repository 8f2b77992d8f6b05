/*
 * Holds one forum post: its text, author, place, counts, boolean flags, moderation state, images,
 * optional video and a ShareEntity. It is Parcelable, so it can be written to and rebuilt from an
 * Android Parcel: writeToParcel writes all 28 fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor, while the
 * no-argument constructor serves code that fills the fields through setters.
 */
package com.selsavex.zixun.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsavex.zixun.model.ShareEntity;

import java.util.List;

/**
 * A forum post. createTime may separate date and time with "T".
 */
public class PostItemBean implements Parcelable {

    private String id;
    private String title;
    private String firstContentText;
    private String userId;
    private String userName;
    private String userLink;
    /**
     * displayTime and createTime are both kept as raw strings; nothing in this class parses or
     * formats them.
     */
    private String displayTime;
    private String createTime;
    private String city;
    private String street;
    /**
     * Plain ints taken as given by the setters; an unset count reads 0.
     */
    private int commentCount;
    private int supportCount;
    /**
     * Stored as booleans but parceled as one byte each, 1 for true and 0 for false.
     */
    private boolean hasSupported;
    private boolean hasCollected;
    private int locatedFloor;
    private ShareEntity share;
    private String userPhoto;
    private String content;
    /**
     * Image addresses in list order; a null list survives the parcel round trip as null.
     */
    private List<String> imageList;
    private String communityId;
    private String communityTitle;
    private String topicId;
    private String status;
    /**
     * Moderation flags beside status, each also parceled as a single byte.
     */
    private boolean top;
    private boolean essence;
    private boolean locked;
    /**
     * The two video strings are the last values written to and read from the parcel.
     */
    private String videoUrl;
    private String videoCover;

    /**
     * Leaves every field at its Java default (null, 0 or false) for the setters to fill.
     */
    public PostItemBean() {
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    /**
     * "published", "wait_audit" (not yet audited) or "down" (taken down).
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * The whole text of the post; firstContentText is its first paragraph.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityTitle() {
        return communityTitle;
    }

    public void setCommunityTitle(String communityTitle) {
        this.communityTitle = communityTitle;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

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

    public String getFirstContentText() {
        return firstContentText;
    }

    public void setFirstContentText(String firstContentText) {
        this.firstContentText = firstContentText;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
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

    public boolean isHasSupported() {
        return hasSupported;
    }

    public void setHasSupported(boolean hasSupported) {
        this.hasSupported = hasSupported;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getLocatedFloor() {
        return locatedFloor;
    }

    public void setLocatedFloor(int locatedFloor) {
        this.locatedFloor = locatedFloor;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values by position, not by name, so this write order must match the read
     * order in the Parcel constructor exactly. Inserting, dropping or reordering a write on one
     * side only shifts every later value into the wrong field, so a new field belongs at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.firstContentText);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userLink);
        dest.writeString(this.displayTime);
        dest.writeString(this.createTime);
        dest.writeString(this.city);
        dest.writeString(this.street);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.supportCount);
        // The constructor turns this byte back with != 0, so true goes out as 1 and comes back
        // true.
        dest.writeByte(this.hasSupported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCollected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.locatedFloor);
        // writeParcelable records the share's class name before its data, which is why the read
        // side passes a class loader; a null share is written as null and read back as null.
        dest.writeParcelable(this.share, flags);
        dest.writeString(this.userPhoto);
        dest.writeString(this.content);
        // A null list is written as a -1 length marker; otherwise the size comes first, then each
        // string, so [a, b] goes out as 2, a, b.
        dest.writeStringList(this.imageList);
        dest.writeString(this.communityId);
        dest.writeString(this.communityTitle);
        dest.writeString(this.topicId);
        dest.writeString(this.status);
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeByte(this.essence ? (byte) 1 : (byte) 0);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoCover);
    }

    /**
     * Rebuilds a post by reading values in the order writeToParcel wrote them; CREATOR calls it.
     */
    protected PostItemBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.firstContentText = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userLink = in.readString();
        this.displayTime = in.readString();
        this.createTime = in.readString();
        this.city = in.readString();
        this.street = in.readString();
        this.commentCount = in.readInt();
        this.supportCount = in.readInt();
        this.hasSupported = in.readByte() != 0;
        this.hasCollected = in.readByte() != 0;
        this.locatedFloor = in.readInt();
        // ShareEntity's own class loader lets readParcelable find and instantiate the class named
        // in the parcel.
        this.share = in.readParcelable(ShareEntity.class.getClassLoader());
        this.userPhoto = in.readString();
        this.content = in.readString();
        // createStringArrayList gives a new ArrayList rather than the list object that was
        // written, or null when -1 was written.
        this.imageList = in.createStringArrayList();
        this.communityId = in.readString();
        this.communityTitle = in.readString();
        this.topicId = in.readString();
        this.status = in.readString();
        this.top = in.readByte() != 0;
        this.essence = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.videoUrl = in.readString();
        this.videoCover = in.readString();
    }

    /**
     * Android requires this static CREATOR field to rebuild instances from a Parcel; newArray
     * supplies typed arrays when posts are parceled as an array.
     */
    public static final Creator<PostItemBean> CREATOR = new Creator<PostItemBean>() {
        @Override
        public PostItemBean createFromParcel(Parcel source) {
            return new PostItemBean(source);
        }

        @Override
        public PostItemBean[] newArray(int size) {
            return new PostItemBean[size];
        }
    };
}
