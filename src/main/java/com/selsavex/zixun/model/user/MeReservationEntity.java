/*
 * Holds one reservation stage as nine strings, a finished flag and a list of companies, and
 * flattens all of it into an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * must change together; otherwise every later field shifts and is read as the wrong value.
 */
package com.selsavex.zixun.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The current stage of a decoration reservation. Parcelable because the reservation card
 * fragment takes it as an argument.
 */
public class MeReservationEntity implements Parcelable {

    private String stageName;
    private String date;
    private String time;
    private String desc;
    private String orderResult;
    private String reservationNumber;
    private String visitResult;
    private boolean finish;
    private String address;
    private String remark;
    /**
     * The elements must be Parcelable, since writeTypedList writes each one and the constructor
     * rebuilds them with ReservationCompanyEntity.CREATOR.
     */
    private List<ReservationCompanyEntity> companyList;

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(String orderResult) {
        this.orderResult = orderResult;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public String getVisitResult() {
        return visitResult;
    }

    public void setVisitResult(String visitResult) {
        this.visitResult = visitResult;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ReservationCompanyEntity> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<ReservationCompanyEntity> companyList) {
        this.companyList = companyList;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stageName);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.desc);
        dest.writeString(this.orderResult);
        dest.writeString(this.reservationNumber);
        dest.writeString(this.visitResult);
        // The flag goes out as a single byte, 1 for true and 0 for false, which matches the
        // readByte check in the constructor.
        dest.writeByte(this.finish ? (byte) 1 : (byte) 0);
        dest.writeString(this.address);
        dest.writeString(this.remark);
        // A null list is written as a length marker of -1 and comes back as null; otherwise each
        // element is written in list order.
        dest.writeTypedList(this.companyList);
    }

    public MeReservationEntity() {
    }

    protected MeReservationEntity(Parcel in) {
        this.stageName = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.desc = in.readString();
        this.orderResult = in.readString();
        this.reservationNumber = in.readString();
        this.visitResult = in.readString();
        // Any nonzero byte reads as true, so the 1 written above restores true and the 0 restores
        // false.
        this.finish = in.readByte() != 0;
        this.address = in.readString();
        this.remark = in.readString();
        // Builds a new ArrayList, so after a round trip the list is a separate instance from the
        // one written, with the same size and order.
        this.companyList = in.createTypedArrayList(ReservationCompanyEntity.CREATOR);
    }

    public static final Creator<MeReservationEntity> CREATOR = new Creator<MeReservationEntity>() {
        @Override
        public MeReservationEntity createFromParcel(Parcel source) {
            return new MeReservationEntity(source);
        }

        @Override
        public MeReservationEntity[] newArray(int size) {
            // Returns an array of nulls of the given size, which the Parcel framework then fills.
            return new MeReservationEntity[size];
        }
    };
}
