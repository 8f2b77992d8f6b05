/*
 * Describes a picture label and makes it Parcelable. writeToParcel and the Parcel constructor
 * handle labelName, categoryId and categoryName in that same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.selsavex.zixun.model.meitu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture label, used as a list filter. Parcelable because the filter list travels as an
 * Intent extra.
 */
public class LabelBean implements Parcelable {

    private String labelName;
    private String categoryId;
    private String categoryName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep these three writes in step with the reads in the Parcel constructor; since all
        // three are strings, a reorder swaps values between fields without raising any error.
        dest.writeString(this.labelName);
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
    }

    /**
     * Needed alongside the Parcel constructor, which would otherwise remove the implicit one.
     */
    public LabelBean() {
    }

    protected LabelBean(Parcel in) {
        this.labelName = in.readString();
        this.categoryId = in.readString();
        this.categoryName = in.readString();
    }

    public static final Creator<LabelBean> CREATOR = new Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
