/*
 * One answer: its id, content, vote count, a preformatted time string and a nested UserBean for
 * its author. Unlike the list wrappers it does not extend BaseEntity; it is the element type that
 * AnswerListEntity holds.
 */
package com.selsavex.zixun.model.wenda;

public class AnswerEntity {

    private String id;
    /**
     * user is null until set, so callers reading the author's fields must check it first.
     */
    private UserBean user;
    private String content;
    private int voteCount;
    /**
     * formatTime is kept as ready-to-show text; nothing here parses or formats a time value.
     */
    private String formatTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static, so it can be built on its own without an enclosing AnswerEntity; it holds the
     * author's id, nickname, photo URL and a link to the author.
     */
    public static class UserBean {

        private String userLink;
        private String id;
        private String nickName;
        private String photoUrl;

        public String getUserLink() {
            return userLink;
        }

        public void setUserLink(String userLink) {
            this.userLink = userLink;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }
}
