/*
 * Holds one collected 3D item as plain strings: a thumbnail, layout, area, genre, space and a url.
 * Nothing is parsed or checked, so each field is null until its setter runs.
 */
package com.selsavex.zixun.model.mine;

public class Collect3DEntity {

    private String thumb;
    private String layout;
    /**
     * Kept as a String rather than a number, so whatever units or ranges it carries pass through
     * exactly as written.
     */
    private String area;
    private String genre;
    private String space;
    private String url;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
