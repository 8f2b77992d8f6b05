package com.selsavex.zixun.model.home.qijiahao;

/**
 * A recommended account: its id, name, portrait and introduction, and whether the user follows it.
 */
public class RecmdUserBean {

    private String id;
    private String accountName;
    private String photoUrl;
    private String description;
    private boolean hasAttention;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The account's user id, which is its id.
     */
    public String getUserId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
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

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
