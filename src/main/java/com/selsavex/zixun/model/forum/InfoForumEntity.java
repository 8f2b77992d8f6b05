/*
 * A user's forum profile held as a mutable object. It covers account name and photo, a black flag,
 * a verification code, level and honor data, coin figures, and counts of notes, supports,
 * attentioned entries and unfinished tasks. Each field has a paired accessor.
 */
package com.selsavex.zixun.model.forum;

public class InfoForumEntity {

    /**
     * A boolean read through isBlack, false when never set.
     */
    private boolean black;
    private String photoUrl;
    private String accountName;
    /**
     * A bare int code; no values for it are defined or checked here.
     */
    private int verifyStatus;
    /**
     * level and nextLevel are text, so no code here orders levels.
     */
    private String level;
    private int honorCount;
    /**
     * currentCoins, nextLevelCoins and qeekaCoins are three separate ints. Nothing here keeps them
     * in step or computes one from another.
     */
    private int currentCoins;
    private String nextLevel;
    /**
     * No method derives the coins still needed. A caller works it out itself, for example 500 -
     * 320 = 180.
     */
    private int nextLevelCoins;
    private int noteCount;
    private int supportCount;
    private int attentionedCount;
    private int unFinishTask;
    /**
     * An int here but a long in CoinIntroSvrEntity, so passing that long to setQeekaCoins needs an
     * explicit cast.
     */
    private int qeekaCoins;

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getHonorCount() {
        return honorCount;
    }

    public void setHonorCount(int honorCount) {
        this.honorCount = honorCount;
    }

    public int getCurrentCoins() {
        return currentCoins;
    }

    public void setCurrentCoins(int currentCoins) {
        this.currentCoins = currentCoins;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public int getNextLevelCoins() {
        return nextLevelCoins;
    }

    public void setNextLevelCoins(int nextLevelCoins) {
        this.nextLevelCoins = nextLevelCoins;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getAttentionedCount() {
        return attentionedCount;
    }

    public void setAttentionedCount(int attentionedCount) {
        this.attentionedCount = attentionedCount;
    }

    public int getUnFinishTask() {
        return unFinishTask;
    }

    public void setUnFinishTask(int unFinishTask) {
        this.unFinishTask = unFinishTask;
    }

    public int getQeekaCoins() {
        return qeekaCoins;
    }

    public void setQeekaCoins(int qeekaCoins) {
        this.qeekaCoins = qeekaCoins;
    }
}
