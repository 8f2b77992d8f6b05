/*
 * Holds one video banner: a title, an image url and an address string, each null until set and
 * returned as stored.
 */
package com.selsavex.zixun.model.video;

public class VideoBannerEntity {

    private String title;
    private String imageUrl;
    private String address;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
