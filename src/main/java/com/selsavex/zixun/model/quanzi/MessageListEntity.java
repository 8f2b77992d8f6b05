/*
 * Holds one page of messages as records, with totalRecords kept apart from the page's size. Each
 * MessageItem carries an id, the sender's name, the text, a noteId and a read flag.
 */
package com.selsavex.zixun.model.quanzi;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * A page of my interaction messages: who liked, commented on or followed what of mine.
 */
public class MessageListEntity extends BaseEntity {

    private List<MessageItem> records;
    private int totalRecords;

    public List<MessageItem> getRecords() {
        return records;
    }

    public void setRecords(List<MessageItem> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Offers getters only, and no method here writes its fields, so a fresh item reads null for
     * its strings and false for read.
     */
    public static class MessageItem {
        private String id;
        private String fromUserName;
        private String content;
        private String noteId;
        private boolean read;

        public String getId() {
            return id;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getContent() {
            return content;
        }

        /**
         * The post the message is about, if any.
         */
        public String getNoteId() {
            return noteId;
        }

        public boolean isRead() {
            return read;
        }
    }
}
