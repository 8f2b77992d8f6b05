/*
 * Every field is a plain value read and replaced unchanged; the entity nests its own UserBean for
 * the author and reuses ShareEntity and ImageEntity from the model package. Counts are ints, flags
 * are booleans and the time is ready-made text.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ImageEntity;
import com.selsavex.zixun.model.ShareEntity;

import java.util.List;

/**
 * One answer as its detail page shows it: the question, the author, the content and its counts.
 */
public class ReplyDetailEntity extends BaseEntity {

    /**
     * The answer's own id sits beside questionId and questionTitle, which describe the question it
     * belongs to.
     */
    private String id;
    private String questionId;
    private String questionTitle;
    private String content;
    private List<ImageEntity> imageList;
    /**
     * videoUrl and imageList are separate fields; this class does not require either to be set,
     * and both are null until assigned.
     */
    private String videoUrl;
    private String formatTime;
    /**
     * voteCount and hasVoted are set independently, so a caller that changes one keeps the other
     * as it was unless it sets it too.
     */
    private int voteCount;
    private boolean hasVoted;
    private boolean hasCollected;
    /**
     * answerCount is an int held on the answer itself and reads as 0 until set.
     */
    private int answerCount;
    /**
     * user is null until set, so read its fields only after checking it.
     */
    private UserBean user;
    /**
     * share uses the common ShareEntity type rather than a nested bean like QuestionDetailEntity's
     * ShareBean.
     */
    private ShareEntity share;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageEntity> imageList) {
        this.imageList = imageList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isHasVoted() {
        return hasVoted;
    }

    public void setHasVoted(boolean hasVoted) {
        this.hasVoted = hasVoted;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    /**
     * A separate type from AnswerEntity.UserBean: it adds vip and hasAttention flags and has no
     * userLink.
     */
    public static class UserBean {

        private String id;
        private String nickName;
        private String photoUrl;
        private boolean vip;
        private boolean hasAttention;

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

        /**
         * Boolean getters follow the is-prefix rule: isVip for vip and, below, isHasAttention for
         * hasAttention.
         */
        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public boolean isHasAttention() {
            return hasAttention;
        }

        public void setHasAttention(boolean hasAttention) {
            this.hasAttention = hasAttention;
        }
    }
}
