/*
 * Binding reply that adds mergeStatus, randomCode and a list of AccountEntity to BaseEntity's
 * status and message. Its Parcel form holds the BaseEntity part first, then mergeStatus,
 * randomCode and the account list. The constructor reads in that same order by calling super
 * first.
 */
package com.selsavex.zixun.model.account;

import android.os.Parcel;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * Reply of the phone-binding request. mergeStatus 1 means bound, 3 means the phone already
 * belongs to other accounts, listed in accountList.
 */
public class MergeAccountEntity extends BaseEntity {

    private int mergeStatus;
    private String randomCode;
    private List<AccountEntity> accountList;

    public int getMergeStatus() {
        return mergeStatus;
    }

    public void setMergeStatus(int mergeStatus) {
        this.mergeStatus = mergeStatus;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public List<AccountEntity> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountEntity> accountList) {
        this.accountList = accountList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mergeStatus);
        dest.writeString(this.randomCode);
        // A null list is written as a marker, and createTypedArrayList returns null for it, so a
        // missing accountList stays null after a round trip instead of becoming empty.
        dest.writeTypedList(this.accountList);
    }

    public MergeAccountEntity() {
    }

    protected MergeAccountEntity(Parcel in) {
        // super(in) must come first because writeToParcel wrote statusCode and message before this
        // class's own fields.
        super(in);
        this.mergeStatus = in.readInt();
        this.randomCode = in.readString();
        this.accountList = in.createTypedArrayList(AccountEntity.CREATOR);
    }

    /**
     * Needed because BaseEntity.CREATOR would rebuild only a plain BaseEntity and drop
     * mergeStatus, randomCode and the list.
     */
    public static final Creator<MergeAccountEntity> CREATOR = new Creator<MergeAccountEntity>() {
        @Override
        public MergeAccountEntity createFromParcel(Parcel source) {
            return new MergeAccountEntity(source);
        }

        @Override
        public MergeAccountEntity[] newArray(int size) {
            return new MergeAccountEntity[size];
        }
    };
}
