/*
 * Holds a video's int id, its title, its image and a description.
 */
package com.selsavex.zixun.model.video;

public class VideoEntity {

    private int id;
    private String title;
    private String img;
    /**
     * description is public and has no accessors, so code reads and writes the field directly.
     */
    public String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
