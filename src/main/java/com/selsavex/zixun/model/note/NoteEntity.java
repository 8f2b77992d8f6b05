/*
 * Holds a note's int id, its title and its comment count, each passed straight through its
 * accessor. An unset id or count reads 0 and an unset title reads null.
 */
package com.selsavex.zixun.model.note;

public class NoteEntity {

    private int id;
    private String title;
    private int commentCount;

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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
