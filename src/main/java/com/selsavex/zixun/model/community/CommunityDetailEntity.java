/*
 * The detail of a community, on top of BaseEntity. It holds header data (id, title, icon), three
 * counts, a collected flag, two lists and a ShareEntity. Notes are CommunityBaseEntity items while
 * topics are CommunityItemBean.TopicItemBean, so the two lists use different item types.
 */
package com.selsavex.zixun.model.community;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ShareEntity;
import com.selsavex.zixun.model.quanzi.CommunityItemBean;

import java.util.List;

public class CommunityDetailEntity extends BaseEntity {

    /**
     * A String, unlike the int ids of the case classes, so comparing it with one of those needs a
     * conversion.
     */
    private String id;
    private String title;
    private String iconUrl;
    /**
     * The three counts are independent ints that default to 0. Nothing ties noteCount to the size
     * of noteList.
     */
    private int browseCount;
    private int noteCount;
    private int commentCount;
    /**
     * Changing this flag through setHasCollected leaves every count unchanged.
     */
    private boolean hasCollected;
    private List<CommunityBaseEntity> noteList;
    private List<CommunityItemBean.TopicItemBean> topicList;
    /**
     * Null until set.
     */
    private ShareEntity share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public List<CommunityBaseEntity> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<CommunityBaseEntity> noteList) {
        this.noteList = noteList;
    }

    public List<CommunityItemBean.TopicItemBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<CommunityItemBean.TopicItemBean> topicList) {
        this.topicList = topicList;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }
}
