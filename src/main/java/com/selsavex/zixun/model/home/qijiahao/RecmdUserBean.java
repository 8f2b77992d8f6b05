package com.selsavex.zixun.model.home.qijiahao;

public class RecmdUserBean {

    private String userId;
    private String accountName;
    private String photoUrl;

    public String getUserId() {
        return userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
