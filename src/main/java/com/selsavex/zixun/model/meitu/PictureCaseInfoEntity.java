/*
 * Holds a case's image, title, designer and pictures under a BaseEntity subtype; picList reuses
 * MeituListEntity.MeituBean, so that nested class's fields apply to each picture here.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class PictureCaseInfoEntity extends BaseEntity {

    private String imgUrl;
    private String title;
    private DesignerBean designer;
    private List<MeituListEntity.MeituBean> picList;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DesignerBean getDesigner() {
        return designer;
    }

    public void setDesigner(DesignerBean designer) {
        this.designer = designer;
    }

    public List<MeituListEntity.MeituBean> getPicList() {
        return picList;
    }

    public void setPicList(List<MeituListEntity.MeituBean> picList) {
        this.picList = picList;
    }

    /**
     * Read through its fields. isGoldenDesigner 1 shows the gold badge.
     */
    public static class DesignerBean {

        public String photo;
        public String accountName;
        public String description;
        /**
         * An int, not a boolean, so it reads 0 until assigned.
         */
        public int isGoldenDesigner;
    }
}
