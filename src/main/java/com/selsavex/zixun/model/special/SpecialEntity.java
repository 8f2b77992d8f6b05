/*
 * Holds one special entry as three strings, an id, an image and a link, each null until its setter
 * runs and returned as stored.
 */
package com.selsavex.zixun.model.special;

public class SpecialEntity {

    private String id;
    private String img;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
