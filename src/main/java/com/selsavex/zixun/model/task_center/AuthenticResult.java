/*
 * Carries identity verification data and moves it through an Android Parcel. writeToParcel writes
 * the superclass data, then the status and three strings, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.selsavex.zixun.model.task_center;

import android.os.Parcel;

import com.selsavex.zixun.model.BaseEntity;

/**
 * Identity verification state: -1 none, 0 pending, 1 passed, 2 rejected. Parcelable because
 * the edit form takes it as an argument.
 */
public class AuthenticResult extends BaseEntity {

    /**
     * An unset status is 0, which is the value the class comment gives for pending.
     */
    private int verifyStatus;
    /**
     * These three strings have no setters; inside this class, only the Parcel constructor assigns
     * them.
     */
    private String realName;
    private String idCard;
    private String photoUrl;

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes out first because the constructor calls super(in) before it reads
        // this class's fields, so any change to the order here must be made there too.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.verifyStatus);
        dest.writeString(this.realName);
        dest.writeString(this.idCard);
        dest.writeString(this.photoUrl);
    }

    public AuthenticResult() {
    }

    protected AuthenticResult(Parcel in) {
        super(in);
        this.verifyStatus = in.readInt();
        this.realName = in.readString();
        this.idCard = in.readString();
        this.photoUrl = in.readString();
    }

    public static final Creator<AuthenticResult> CREATOR = new Creator<AuthenticResult>() {
        @Override
        public AuthenticResult createFromParcel(Parcel source) {
            return new AuthenticResult(source);
        }

        @Override
        public AuthenticResult[] newArray(int size) {
            return new AuthenticResult[size];
        }
    };
}
