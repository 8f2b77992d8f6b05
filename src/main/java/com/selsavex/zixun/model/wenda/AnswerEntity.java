package com.selsavex.zixun.model.wenda;

public class AnswerEntity {

    private String id;
    private UserBean user;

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

    public static class UserBean {

        private String userLink;

        public String getUserLink() {
            return userLink;
        }

        public void setUserLink(String userLink) {
            this.userLink = userLink;
        }
    }
}
