/*
 * A question's details: labels, title, complement, images, browse count, a collected flag and a
 * nested ShareBean, all stored and returned unchanged through getter and setter pairs.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ImageEntity;

import java.util.List;

/**
 * A question. complement is either HTML or plain text.
 */
public class QuestionDetailEntity extends BaseEntity {

    private List<String> labelList;
    private String title;
    /**
     * Nothing here tells the two formats apart, so whoever displays it must decide which one it
     * holds.
     */
    private String complement;
    /**
     * The list reference is stored as given, so it is null until set and edits through the
     * returned list change this entity.
     */
    private List<ImageEntity> imageList;
    private int browseCount;
    private boolean hasCollected;
    /**
     * share is null until set, so read its fields only after checking it.
     */
    private ShareBean share;

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageEntity> imageList) {
        this.imageList = imageList;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    /**
     * The boolean getter is the plain is-prefix put before the field name hasCollected.
     */
    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Static and independent of the outer instance; it carries the four strings a share needs:
     * title, description, link and image URL.
     */
    public static class ShareBean {

        private String shareTitle;
        private String shareDesc;
        private String shareLink;
        private String shareImgUrl;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }
    }
}
