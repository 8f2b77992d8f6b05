package com.selsavex.zixun.model.hybrid;

/**
 * The open parameters of a post page. A showApply of 1 shows the apply entry.
 */
public class PostDataEntity {

    private String id;
    private String commentId;
    private int showApply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getShowApply() {
        return showApply;
    }

    public void setShowApply(int showApply) {
        this.showApply = showApply;
    }
}
