/*
 * A banner entry that holds a title, a colour string, a nested image holder and a link. ImageBean
 * wraps the single url field.
 */
package com.selsavex.zixun.model.cases;

/**
 * A banner of the case list. fontColor must be a colour Color.parseColor accepts, such as
 * "#RRGGBB".
 */
public class CaseAlbumBean {

    private String title;
    /**
     * Stored as given. An invalid value only fails, with an IllegalArgumentException, at the
     * moment Color.parseColor reads it.
     */
    private String fontColor;
    /**
     * Null until set, so a caller needs a non-null image before it can read the url.
     */
    private ImageBean image;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Static nested, so it can be built without a CaseAlbumBean instance.
     */
    public static class ImageBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
