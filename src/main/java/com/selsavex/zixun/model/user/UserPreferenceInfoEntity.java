/*
 * Adds a nested house-label object, read from key house_info, to the red-packet status inherited
 * from BaseRedPacketEntity. Both are parcelled, inherited fields first and then the nested object.
 */
package com.selsavex.zixun.model.user;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class UserPreferenceInfoEntity extends BaseRedPacketEntity {
    /**
     * decoration_stage : 装修阶段
     * house_type : 户型
     * decoration_style_list : 装修风格
     * district : 区域
     * area : 面积
     * building_name : 楼盘名称
     */
    @SerializedName("house_info")
    private UserLabelEntity houseInfo;

    public UserLabelEntity getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(UserLabelEntity houseInfo) {
        this.houseInfo = houseInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class name before its contents, and a null
        // houseInfo is written as a null marker that reads back as null.
        dest.writeParcelable(this.houseInfo, flags);
    }

    public UserPreferenceInfoEntity() {
    }

    protected UserPreferenceInfoEntity(Parcel in) {
        super(in);
        // UserLabelEntity's class loader lets readParcelable find that class's CREATOR, and
        // super(in) must run first so the inherited status is consumed before this read.
        this.houseInfo = in.readParcelable(UserLabelEntity.class.getClassLoader());
    }

    public static final Creator<UserPreferenceInfoEntity> CREATOR = new Creator<UserPreferenceInfoEntity>() {
        @Override
        public UserPreferenceInfoEntity createFromParcel(Parcel source) {
            return new UserPreferenceInfoEntity(source);
        }

        @Override
        public UserPreferenceInfoEntity[] newArray(int size) {
            return new UserPreferenceInfoEntity[size];
        }
    };
}
