/*
 * A row of a multi-type comment list. Through MultiItemEntity, getItemType tells the list adapter
 * which kind of row to draw. The other fields hold the author, text, counts and images, plus a
 * second set of comment fields. All other members are plain getters and setters with no checks.
 * Because it extends BaseEntity, a single row also carries a status code and message.
 */
package com.selsavex.zixun.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of a comment list. Item type 1 is a comment and 0 a section title; a row whose JSON has
 * no itemType is a comment.
 */
public class CommentItemEntity extends BaseEntity implements MultiItemEntity {

    /**
     * Every row built without an explicit type gets this value, so changing the default changes
     * how those rows are drawn.
     */
    private int itemType = 1;
    private String id;
    private String content;
    /**
     * hot, last and recommend are independent flags. recommendLevel sits beside recommend, and no
     * check links the two.
     */
    private boolean hot;
    private boolean last;
    private boolean recommend;
    private int recommendLevel;
    /**
     * posterId and userId are separate string ids, and nothing here compares them.
     */
    private String posterId;
    private String userId;
    private String userName;
    private String userPhoto;
    private String formatTime;
    private String adminTag;
    private String professorTag;
    private String levelIcon;
    private String forumLevel;
    /**
     * floor, supportCount and replyCount are plain ints that default to 0. Nothing here keeps them
     * non-negative or updates supportCount when hasSupported changes.
     */
    private int floor;
    private int supportCount;
    private boolean hasSupported;
    private int replyCount;
    private boolean commentDelete;
    /**
     * commentContent, commentUserName, commentFloor and commImageList mirror the row's own
     * content, userName, floor and imageList. commentDelete is a separate flag, and nothing in
     * this class ties the two sets together.
     */
    private String commentContent;
    private String commentUserName;
    private int commentFloor;
    /**
     * Both image lists stay null unless set, so readers must check for null as well as for empty.
     */
    private List<ImageEntity> commImageList;
    private List<ImageEntity> imageList;
    /**
     * commentExpand is a plain flag with no logic of its own; only its getter and setter touch it.
     */
    private boolean commentExpand;
    /**
     * coins is a float and gold an int, so the two amounts use different number types.
     */
    private float coins;
    private int gold;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getRecommendLevel() {
        return recommendLevel;
    }

    public void setRecommendLevel(int recommendLevel) {
        this.recommendLevel = recommendLevel;
    }

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getAdminTag() {
        return adminTag;
    }

    public void setAdminTag(String adminTag) {
        this.adminTag = adminTag;
    }

    public String getProfessorTag() {
        return professorTag;
    }

    public void setProfessorTag(String professorTag) {
        this.professorTag = professorTag;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getForumLevel() {
        return forumLevel;
    }

    public void setForumLevel(String forumLevel) {
        this.forumLevel = forumLevel;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public boolean isHasSupported() {
        return hasSupported;
    }

    public void setHasSupported(boolean hasSupported) {
        this.hasSupported = hasSupported;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isCommentDelete() {
        return commentDelete;
    }

    public void setCommentDelete(boolean commentDelete) {
        this.commentDelete = commentDelete;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public int getCommentFloor() {
        return commentFloor;
    }

    public void setCommentFloor(int commentFloor) {
        this.commentFloor = commentFloor;
    }

    public List<ImageEntity> getCommImageList() {
        return commImageList;
    }

    public void setCommImageList(List<ImageEntity> commImageList) {
        this.commImageList = commImageList;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageEntity> imageList) {
        this.imageList = imageList;
    }

    public boolean isCommentExpand() {
        return commentExpand;
    }

    public void setCommentExpand(boolean commentExpand) {
        this.commentExpand = commentExpand;
    }

    public float getCoins() {
        return coins;
    }

    public void setCoins(float coins) {
        this.coins = coins;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * Passes the stored value to the adapter unchanged; a number other than 0 or 1 goes through as
     * is.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Call with 0 to make the row a section title instead of a comment.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
