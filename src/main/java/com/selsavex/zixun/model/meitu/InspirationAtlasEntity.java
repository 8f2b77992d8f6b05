/*
 * Holds a list of InspirationPictureBean records under a BaseEntity subtype; each record is
 * Parcelable, so it can be passed on by itself.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * The signed-in user's inspiration albums.
 */
public class InspirationAtlasEntity extends BaseEntity {

    private List<InspirationPictureBean> records;

    public List<InspirationPictureBean> getRecords() {
        return records;
    }

    public void setRecords(List<InspirationPictureBean> records) {
        this.records = records;
    }
}
