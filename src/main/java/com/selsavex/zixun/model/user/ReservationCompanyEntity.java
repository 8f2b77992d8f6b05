/*
 * Describes one company entry from a reservation response: Gson fills its name, times and integer
 * flags, the is... methods turn the flags and agreement time into yes/no states, and Parcelable
 * support lets it cross Android components. A flag counts as set only when positive, so 0 and
 * negative values both read as unset.
 */
package com.selsavex.zixun.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ReservationCompanyEntity implements Parcelable {

    @SerializedName("sign_time")
    private String mSignTime;

    @SerializedName("liangfang_time")
    private String mMeasureTime;

    @SerializedName("shop_name")
    private String mName;

    @SerializedName("is_liangfang")
    private int mIsMeasure;

    @SerializedName("is_sign")
    private int mIsSign;

    @SerializedName("tag")
    private String mTag;

    @SerializedName("koubei")
    private int mLike;

    /**
     * True when the measure flag is not positive and an agreement time is present, where
     * TextUtils.isEmpty treats both null and "" as absent; for example flag 0 with time "x" gives
     * true, while flag 1 gives false whatever the time.
     */
    public boolean isWaitMeasure() {
        return !isMeasureHouse() && !TextUtils.isEmpty(getAgreeTime());
    }

    /**
     * Same test as isSign, since both read mIsSign.
     */
    public boolean isEndContract() {
        return getIsSign() > 0;
    }

    public boolean isMeasureHouse() {
        return getIsMeasure() > 0;
    }

    public boolean isSign() {
        return getIsSign() > 0;
    }

    public boolean isLike() {
        return getLike() > 0;
    }

    public String getAgreeTime() {
        return mAgreeTime;
    }

    public void setAgreeTime(String mAgreeTime) {
        this.mAgreeTime = mAgreeTime;
    }

    /**
     * Declared below the methods, yet Gson maps it from agree_time like the other fields; it is
     * also the last value written to and read from the Parcel.
     */
    @SerializedName("agree_time")
    private String mAgreeTime;


    public int getLike() {
        return mLike;
    }

    public void setLike(int mLike) {
        this.mLike = mLike;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public int getIsSign() {
        return mIsSign;
    }

    public void setIsSign(int mIsSign) {
        this.mIsSign = mIsSign;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getIsMeasure() {
        return mIsMeasure;
    }

    public void setIsMeasure(int mIsMeasure) {
        this.mIsMeasure = mIsMeasure;
    }

    public String getMeasureTime() {
        return mMeasureTime;
    }

    public void setMeasureTime(String mMeasureTime) {
        this.mMeasureTime = mMeasureTime;
    }

    public String getSignTime() {
        return mSignTime;
    }

    public void setSignTime(String mSignTime) {
        this.mSignTime = mSignTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, measure flag, measure time, sign time, sign flag, tag, like flag,
        // agreement time) differs from the field order and must match the Parcel constructor read
        // for read; swapping two String entries would not fail but would mix up their values.
        dest.writeString(this.mName);
        dest.writeInt(this.mIsMeasure);
        dest.writeString(this.mMeasureTime);
        dest.writeString(this.mSignTime);
        dest.writeInt(this.mIsSign);
        dest.writeString(this.mTag);
        dest.writeInt(this.mLike);
        dest.writeString(this.mAgreeTime);
    }

    public ReservationCompanyEntity() {
    }

    protected ReservationCompanyEntity(Parcel in) {
        this.mName = in.readString();
        this.mIsMeasure = in.readInt();
        this.mMeasureTime = in.readString();
        this.mSignTime = in.readString();
        this.mIsSign = in.readInt();
        this.mTag = in.readString();
        this.mLike = in.readInt();
        this.mAgreeTime = in.readString();
    }

    public static final Creator<ReservationCompanyEntity> CREATOR = new Creator<ReservationCompanyEntity>() {
        @Override
        public ReservationCompanyEntity createFromParcel(Parcel source) {
            return new ReservationCompanyEntity(source);
        }

        @Override
        public ReservationCompanyEntity[] newArray(int size) {
            return new ReservationCompanyEntity[size];
        }
    };
}
