/*
 * Login answer: BaseEntity's status and message, a sessionId string and a nested UserInfo with
 * nickname, photo address, user id, mobile and identity. The getters and setters do no checks.
 * identity has a getter but no setter, so it is filled only by writing the field directly.
 */
package com.selsavex.zixun.model;

public class LoginEntity extends BaseEntity {

    private UserInfo userInfo;
    private String sessionId;

    /**
     * userInfo and sessionId are null unless set, so read them only after checking isSuccess and
     * null.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public static class UserInfo {

        private String nickName;
        private String photoUrl;
        private String userId;
        private String mobile;
        private String identity;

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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdentity() {
            return identity;
        }
    }
}
