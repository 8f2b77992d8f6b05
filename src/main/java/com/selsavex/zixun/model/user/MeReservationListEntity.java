/*
 * Wraps the reservation stages in list, together with an apply flag and a reservation id, on top
 * of the base entity.
 */
package com.selsavex.zixun.model.user;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class MeReservationListEntity extends BaseEntity {

    private boolean apply;
    /**
     * reservationId is an int that stays 0 until set, and apply defaults to false.
     */
    private int reservationId;
    private List<MeReservationEntity> list;

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public List<MeReservationEntity> getList() {
        return list;
    }

    public void setList(List<MeReservationEntity> list) {
        this.list = list;
    }
}
