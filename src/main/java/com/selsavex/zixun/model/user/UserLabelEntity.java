/*
 * Holds a user's house labels as Gson reads them from JSON (six strings plus a list of style
 * strings) and moves them across Android Parcels. UserPreferenceInfoEntity holds one as its
 * house_info field and parcels it through writeParcelable and readParcelable.
 */
package com.selsavex.zixun.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLabelEntity implements Parcelable {
    @SerializedName("decoration_stage")
    private String decorationStage;

    @SerializedName("house_type")
    private String houseType;

    @SerializedName("district")
    private String district;

    @SerializedName("building_name")
    private String buildingName;

    @SerializedName("area")
    private String area;

    /**
     * The only collection field; Gson leaves it null when decoration_style_list is absent and
     * gives an empty list for an empty JSON array.
     */
    @SerializedName("decoration_style_list")
    private List<String> decorationStyleList;

    @SerializedName("decorate_type")
    private String decorateType;

    /**
     * No-arg constructor for building one in code; Gson also uses it before filling the fields.
     */
    public UserLabelEntity() {
    }

    public String getDecorationStage() {
        return decorationStage;
    }

    public void setDecorationStage(String decorationStage) {
        this.decorationStage = decorationStage;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public List<String> getDecorationStyleList() {
        return decorationStyleList;
    }

    public void setDecorationStyleList(List<String> decorationStyleList) {
        this.decorationStyleList = decorationStyleList;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(String decorateType) {
        this.decorateType = decorateType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in a fixed order with the style list last, not in declaration order,
        // and the Parcel constructor reads them back in this exact order, so adding a field means
        // appending it in both places.
        dest.writeString(this.decorationStage);
        dest.writeString(this.houseType);
        dest.writeString(this.district);
        dest.writeString(this.buildingName);
        dest.writeString(this.area);
        dest.writeString(this.decorateType);
        dest.writeStringList(this.decorationStyleList);
    }

    protected UserLabelEntity(Parcel in) {
        this.decorationStage = in.readString();
        this.houseType = in.readString();
        this.district = in.readString();
        this.buildingName = in.readString();
        this.area = in.readString();
        this.decorateType = in.readString();
        // createStringArrayList rebuilds the list written by writeStringList as a new ArrayList,
        // and a null list written there comes back as null rather than empty.
        this.decorationStyleList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<UserLabelEntity> CREATOR = new Parcelable.Creator<UserLabelEntity>() {
        @Override
        public UserLabelEntity createFromParcel(Parcel source) {
            return new UserLabelEntity(source);
        }

        @Override
        public UserLabelEntity[] newArray(int size) {
            return new UserLabelEntity[size];
        }
    };
}
