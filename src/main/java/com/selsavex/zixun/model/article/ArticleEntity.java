/*
 * An article entry held as one mutable object: an int id, an int type code, a title, preformatted
 * time text, a view count, an image, a link and a source. Each field has a paired getter and
 * setter with no checks.
 */
package com.selsavex.zixun.model.article;

public class ArticleEntity {

    private int id;
    /**
     * entityType is a bare int, and no values for it are defined or checked here.
     */
    private int entityType;
    private String title;
    /**
     * Kept as ready text, not as a timestamp, so nothing here parses or sorts by it.
     */
    private String formatTime;
    /**
     * A plain int that defaults to 0 when it is never set.
     */
    private int viewCount;
    private String img;
    private String link;
    private String source;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
