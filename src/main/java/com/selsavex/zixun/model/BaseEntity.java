/*
 * Status envelope for the server answers that extend it. isSuccess compares the code to 200 and
 * nothing else, so 201 or any other code counts as failure. In Parcel form it writes statusCode
 * then message, and subclasses such as MergeAccountEntity call super first on both sides to keep
 * that order.
 */
package com.selsavex.zixun.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The envelope that every server answer carries: a status code (200 is success) and a message.
 */
public class BaseEntity implements Parcelable {

    private int statusCode;
    private String message;

    public BaseEntity() {
    }

    /**
     * Must read in the same order writeToParcel writes. A subclass constructor calls this before
     * reading its own fields.
     */
    protected BaseEntity(Parcel in) {
        this.statusCode = in.readInt();
        this.message = in.readString();
    }

    public boolean isSuccess() {
        return statusCode == 200;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statusCode);
        dest.writeString(this.message);
    }

    /**
     * This builds a plain BaseEntity, so a subclass needs its own CREATOR to come back as its own
     * type.
     */
    public static final Creator<BaseEntity> CREATOR = new Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel source) {
            return new BaseEntity(source);
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
