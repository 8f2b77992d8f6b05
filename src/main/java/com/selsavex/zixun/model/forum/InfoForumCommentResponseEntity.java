/*
 * Holds a page of comments on top of BaseEntity: records of the nested MyComment type and a
 * totalRecords count.
 */
package com.selsavex.zixun.model.forum;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * A page of my comments on posts.
 */
public class InfoForumCommentResponseEntity extends BaseEntity {

    private List<MyComment> records;
    /**
     * Not tied to records.size().
     */
    private int totalRecords;

    public List<MyComment> getRecords() {
        return records;
    }

    public void setRecords(List<MyComment> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * One comment of mine and the post it is on.
     */
    public static class MyComment {
        /**
         * MyComment has getters only, so no code here changes a comment after it is built.
         */
        private String id;
        private String content;
        /**
         * Ready text that is not parsed here.
         */
        private String formatTime;
        /**
         * noteId and noteTitle identify the post that was commented on. They are copied flat onto
         * the comment rather than nested.
         */
        private String noteId;
        private String noteTitle;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public String getNoteId() {
            return noteId;
        }

        public String getNoteTitle() {
            return noteTitle;
        }
    }
}
