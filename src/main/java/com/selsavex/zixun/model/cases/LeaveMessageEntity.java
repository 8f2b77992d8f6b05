/*
 * A message record that can travel in a Parcel. writeToParcel writes its nine fields in one fixed
 * order: two ints, then seven strings. The Parcel constructor reads them back in that same order,
 * and CREATOR calls that constructor. Getters and setters expose each field under its snake_case
 * name.
 */
package com.selsavex.zixun.model.cases;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A leave message. send_time is a date of the form "yyyy-MM-dd...". Parcelable because the
 * message fragment takes its reply target as an argument.
 */
public class LeaveMessageEntity implements Parcelable {

    private int id;
    private int sender_id;
    private String sender_nick_name;
    private String sender_photo_url;
    /**
     * send_time and send_time_str are both stored, and neither is derived from the other here.
     */
    private String send_time;
    private String send_time_str;
    private String content;
    private String parent_content;
    private String receiver_nick_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_nick_name() {
        return sender_nick_name;
    }

    public void setSender_nick_name(String sender_nick_name) {
        this.sender_nick_name = sender_nick_name;
    }

    public String getSender_photo_url() {
        return sender_photo_url;
    }

    public void setSender_photo_url(String sender_photo_url) {
        this.sender_photo_url = sender_photo_url;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_time_str() {
        return send_time_str;
    }

    public void setSend_time_str(String send_time_str) {
        this.send_time_str = send_time_str;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParent_content() {
        return parent_content;
    }

    public void setParent_content(String parent_content) {
        this.parent_content = parent_content;
    }

    public String getReceiver_nick_name() {
        return receiver_nick_name;
    }

    public void setReceiver_nick_name(String receiver_nick_name) {
        this.receiver_nick_name = receiver_nick_name;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.sender_id);
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        dest.writeString(this.sender_nick_name);
        dest.writeString(this.sender_photo_url);
        dest.writeString(this.send_time);
        dest.writeString(this.send_time_str);
        dest.writeString(this.content);
        dest.writeString(this.parent_content);
        dest.writeString(this.receiver_nick_name);
    }

    /**
     * Needed beside the Parcel constructor so an empty instance can be built and then filled
     * through setters.
     */
    public LeaveMessageEntity() {
    }

    /**
     * Reads exactly what writeToParcel wrote, in the same sequence. A mismatch shifts the values,
     * for example reading a string where an int was written.
     */
    protected LeaveMessageEntity(Parcel in) {
        this.id = in.readInt();
        this.sender_id = in.readInt();
        this.sender_nick_name = in.readString();
        this.sender_photo_url = in.readString();
        this.send_time = in.readString();
        this.send_time_str = in.readString();
        this.content = in.readString();
        this.parent_content = in.readString();
        this.receiver_nick_name = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Creator<LeaveMessageEntity> CREATOR = new Creator<LeaveMessageEntity>() {
        @Override
        public LeaveMessageEntity createFromParcel(Parcel source) {
            return new LeaveMessageEntity(source);
        }

        @Override
        public LeaveMessageEntity[] newArray(int size) {
            // Only allocates a typed array of the given size, with every slot null.
            return new LeaveMessageEntity[size];
        }
    };
}
