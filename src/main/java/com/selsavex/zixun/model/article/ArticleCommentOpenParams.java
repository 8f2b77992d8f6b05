/*
 * An article id and an int comment_count, kept together with getters and setters; comment_count
 * defaults to 0.
 */
package com.selsavex.zixun.model.article;

public class ArticleCommentOpenParams {

    private String id;
    private int comment_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }
}
