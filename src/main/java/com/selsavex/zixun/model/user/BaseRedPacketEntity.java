/*
 * Extends BaseEntity with one integer status, read from the JSON key red_packet_status. It carries
 * that status through Android Parcels by writing it after the base class's fields, so subclasses
 * can append their own fields after it.
 */
package com.selsavex.zixun.model.user;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.selsavex.zixun.model.BaseEntity;

public class BaseRedPacketEntity extends BaseEntity {

    @SerializedName("red_packet_status")
    private int hasReceived;

    public int getHasReceived() {
        return hasReceived;
    }

    public void setHasReceived(int hasReceived) {
        this.hasReceived = hasReceived;
    }

    /**
     * True only for the exact value 1, so 0, 2 or any other number gives false.
     */
    public boolean hasReceived() {
        return hasReceived == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and the Parcel constructor calls super(in) before reading the int,
        // so these two orders must stay matched.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.hasReceived);
    }

    public BaseRedPacketEntity() {
    }

    protected BaseRedPacketEntity(Parcel in) {
        super(in);
        this.hasReceived = in.readInt();
    }

    public static final Creator<BaseRedPacketEntity> CREATOR = new Creator<BaseRedPacketEntity>() {
        @Override
        public BaseRedPacketEntity createFromParcel(Parcel source) {
            return new BaseRedPacketEntity(source);
        }

        @Override
        public BaseRedPacketEntity[] newArray(int size) {
            return new BaseRedPacketEntity[size];
        }
    };
}
