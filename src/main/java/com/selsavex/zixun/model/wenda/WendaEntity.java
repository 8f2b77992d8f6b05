/*
 * Flattens a question, one of its answers and that answer's author into one object: the question's
 * id and title, the answer's id, content, time text and counts, and the author's name, photo,
 * level and link. Every field is stored and returned unchanged.
 */
package com.selsavex.zixun.model.wenda;

import com.selsavex.zixun.model.BaseEntity;

/**
 * A hot answer with its question. level 1-5 picks the answerer's badge.
 */
public class WendaEntity extends BaseEntity {

    private String questionId;
    private String questionTitle;
    private String answerId;
    private String answerContent;
    /**
     * answerTime is a String, so it is kept as given and not parsed here.
     */
    private String answerTime;
    /**
     * The read and vote counts are ints that read as 0 until set, and their setters accept any
     * value.
     */
    private int answerReadCount;
    private int answerVoteCount;
    private String accountName;
    private String photoUrl;
    /**
     * The setter stores any int without limiting it to 1-5, and an unset level reads as 0.
     */
    private int level;
    /**
     * userLink is the only reference to the author held here; the class has no author id field.
     */
    private String userLink;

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

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public int getAnswerReadCount() {
        return answerReadCount;
    }

    public void setAnswerReadCount(int answerReadCount) {
        this.answerReadCount = answerReadCount;
    }

    public int getAnswerVoteCount() {
        return answerVoteCount;
    }

    public void setAnswerVoteCount(int answerVoteCount) {
        this.answerVoteCount = answerVoteCount;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }
}
