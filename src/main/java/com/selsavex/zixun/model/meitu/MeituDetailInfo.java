/*
 * Holds one album's details under a BaseEntity subtype, with its pictures as nested MeituPicBean
 * items. The album fields go through plain getters and setters. imgNum is a count stored
 * separately from imgList, and nothing here keeps the two equal. Each MeituPicBean carries an id,
 * a url and alt text, plus three fields for display.
 */
package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * An album ("套图") with its pictures.
 */
public class MeituDetailInfo extends BaseEntity {

    private boolean hasCollected;
    private String designerName;
    private List<MeituPicBean> imgList;
    private int imgNum;
    private String title;
    /**
     * Keeps its underscore in the name, so its accessors are getLabel_str and setLabel_str.
     */
    private String label_str;
    private String description;
    private String thumb;
    private String pageUrl;

    /**
     * The accessor uses the is prefix for the boolean, so the bean property is named hasCollected.
     */
    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public List<MeituPicBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<MeituPicBean> imgList) {
        this.imgList = imgList;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel_str() {
        return label_str;
    }

    public void setLabel_str(String label_str) {
        this.label_str = label_str;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * One picture of the album. index, indexFormat and isNative are set by the viewer.
     */
    public static class MeituPicBean {

        /**
         * An int id, unlike the string ids on MeituListEntity.MeituBean.
         */
        private int id;
        private String url;
        private String alt;
        private String indexFormat;
        private int index;
        private boolean isNative;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public String getIndexFormat() {
            return indexFormat;
        }

        public void setIndexFormat(String indexFormat) {
            this.indexFormat = indexFormat;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * The field isNative is read through isNative() but written through setNative, whose name
         * drops the is prefix.
         */
        public boolean isNative() {
            return isNative;
        }

        public void setNative(boolean isNative) {
            this.isNative = isNative;
        }
    }
}
