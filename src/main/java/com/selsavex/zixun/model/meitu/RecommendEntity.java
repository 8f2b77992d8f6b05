/*
 * Holds one recommendation group: an id, a title, a supported flag and a list of picture records
 * typed as the nested bean of MeituListEntity. Every accessor reads or writes its field directly.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class RecommendEntity extends BaseEntity {

    private String id;
    private String title;
    private boolean supported;
    /**
     * The getter returns this same list object rather than a copy, and it stays null until
     * setRecords runs.
     */
    private List<MeituListEntity.MeituBean> records;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public List<MeituListEntity.MeituBean> getRecords() {
        return records;
    }

    public void setRecords(List<MeituListEntity.MeituBean> records) {
        this.records = records;
    }
}
