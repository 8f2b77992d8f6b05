/*
 * Three strings for one account: bindType, nickname and photo address, with getters, setters and
 * Parcel support. MergeAccountEntity writes a list of these with writeTypedList and reads it back
 * through CREATOR. Any field added must therefore go into both writeToParcel and the Parcel
 * constructor at the same position.
 */
package com.selsavex.zixun.model.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One account a phone number is bound to, offered for merging. Parcelable because it travels
 * inside MergeAccountEntity and into the selection fragment.
 */
public class AccountEntity implements Parcelable {

    private String bindType;
    private String nickName;
    private String photoUrl;

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bindType);
        dest.writeString(this.nickName);
        dest.writeString(this.photoUrl);
    }

    public AccountEntity() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them: bindType, nickName, photoUrl.
     */
    protected AccountEntity(Parcel in) {
        this.bindType = in.readString();
        this.nickName = in.readString();
        this.photoUrl = in.readString();
    }

    /**
     * MergeAccountEntity's createTypedArrayList calls this for each element; newArray only sizes
     * an empty array.
     */
    public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
        @Override
        public AccountEntity createFromParcel(Parcel source) {
            return new AccountEntity(source);
        }

        @Override
        public AccountEntity[] newArray(int size) {
            return new AccountEntity[size];
        }
    };
}
