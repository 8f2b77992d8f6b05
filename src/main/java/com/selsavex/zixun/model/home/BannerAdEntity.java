/*
 * Groups three lists of BannerBean items and one Brand under a BaseEntity subtype. All four fields
 * start null and change only through their setters, so callers must check for null before use.
 * BannerBean and Brand are static nested classes, so they can be built without an outer instance.
 * Each holds only string fields, reached through getters and setters.
 */
package com.selsavex.zixun.model.home;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

public class BannerAdEntity extends BaseEntity {

    /**
     * The banner, icon and service lists all use the same BannerBean type, so a change to
     * BannerBean affects all three lists.
     */
    private List<BannerBean> bannerList;
    private List<BannerBean> iconList;
    private List<BannerBean> serviceList;
    private Brand brand;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<BannerBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<BannerBean> iconList) {
        this.iconList = iconList;
    }

    public List<BannerBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<BannerBean> serviceList) {
        this.serviceList = serviceList;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    /**
     * The item type shared by bannerList, iconList and serviceList; every field is a string that
     * stays null until its setter runs.
     */
    public static class BannerBean {

        private String title;
        private String description;
        private String imageUrl;
        private String superscriptIconUrl;
        private String address;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSuperscriptIconUrl() {
            return superscriptIconUrl;
        }

        public void setSuperscriptIconUrl(String superscriptIconUrl) {
            this.superscriptIconUrl = superscriptIconUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * One image with its link, held in the outer class's brand field; both strings are null until
     * set.
     */
    public static class Brand {

        private String imageUrl;
        private String linkUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
