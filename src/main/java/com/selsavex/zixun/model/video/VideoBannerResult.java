/*
 * Wraps the video banners under records on top of the base entity; the list is null until set.
 */
package com.selsavex.zixun.model.video;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class VideoBannerResult extends BaseEntity {

    private List<VideoBannerEntity> records;

    public List<VideoBannerEntity> getRecords() {
        return records;
    }

    public void setRecords(List<VideoBannerEntity> records) {
        this.records = records;
    }
}
