package com.selsavex.zixun.model.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One account a phone number is bound to, offered for merging. Parcelable because it travels
 * inside MergeAccountEntity and into the selection fragment.
 */
public class AccountEntity implements Parcelable {

    private String bindType;

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bindType);
    }

    public AccountEntity() {
    }

    protected AccountEntity(Parcel in) {
        this.bindType = in.readString();
    }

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
