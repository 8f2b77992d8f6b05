/*
 * A forum post held as a mutable object: title, counts, author icon and name, cover image, and a
 * nested CommunityEntity. The community is an object rather than a string, so its title can only
 * be read once the holder is non-null.
 */
package com.selsavex.zixun.model.forum;

public class ForumPostEntity {

    private String title;
    /**
     * viewCount and commentCount are plain ints that default to 0.
     */
    private int viewCount;
    private int commentCount;
    private String userIcon;
    private String userName;
    /**
     * Null until set, and getCommunityEntity().getTitle() throws NullPointerException while it is
     * null.
     */
    private CommunityEntity communityEntity;
    private String coverImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CommunityEntity getCommunityEntity() {
        return communityEntity;
    }

    public void setCommunityEntity(CommunityEntity communityEntity) {
        this.communityEntity = communityEntity;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /**
     * Static nested, so it is created without a post, and its only field is a title.
     */
    public static class CommunityEntity {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
