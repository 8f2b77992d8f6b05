/*
 * Holds a page of ReplierBean entries plus a totalRecords count; each entry gives a replier's user
 * id, nickname, photo URL, description and an invited flag, all stored and returned unchanged.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

import java.util.List;

/**
 * The repliers a question can be sent to.
 */
public class ReplierListEntity extends BaseEntity {

    private List<ReplierBean> records;
    /**
     * Kept apart from records, so it is not checked against records.size() here, and the setter
     * accepts any int.
     */
    private int totalRecords;

    public List<ReplierBean> getRecords() {
        return records;
    }

    public void setRecords(List<ReplierBean> records) {
        this.records = records;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Static nested type, usable without an enclosing ReplierListEntity; its id field is userId
     * rather than id.
     */
    public static class ReplierBean {

        private String userId;
        private String nickName;
        private String photoUrl;
        private String description;
        /**
         * hasInvited is false until set; nothing in this class changes it apart from
         * setHasInvited.
         */
        private boolean hasInvited;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * The boolean getter is the is-prefix put before the field name hasInvited.
         */
        public boolean isHasInvited() {
            return hasInvited;
        }

        public void setHasInvited(boolean hasInvited) {
            this.hasInvited = hasInvited;
        }
    }
}
