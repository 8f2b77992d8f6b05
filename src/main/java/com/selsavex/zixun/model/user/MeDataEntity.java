/*
 * Holds per-user counts, description texts and balances that Gson fills from a JSON object, using
 * SerializedName keys that often differ from the field names. It has no Parcel support, and its
 * one derived value is a combined question-and-answer count.
 */
package com.selsavex.zixun.model.user;

import com.google.gson.annotations.SerializedName;

public class MeDataEntity {

    /**
     * Filled from wait_valuations_count, not from a key containing "comment"; a key missing from
     * the JSON leaves this 0, like every int field here, while missing String fields stay null.
     */
    @SerializedName("wait_valuations_count")
    private int commentCount;
    @SerializedName("question_count")
    private int mQuestionCount;

    @SerializedName("answer_count")
    private int mAnswerCount;

    /**
     * Text paired with commentCount, read from wait_valuations_info.
     */
    @SerializedName("wait_valuations_info")
    private String mCommentDesc;

    @SerializedName("forum_message_count")
    private int mForumMessageCount;

    @SerializedName("collect_count")
    private int mFavouritesCount;

    @SerializedName("attention_count")
    private int mFollowCount;

    @SerializedName("reservation_info")
    private String mReservationDesc;

    @SerializedName("order_info")
    private String mOrderDesc;

    @SerializedName("card_coupon_info")
    private String mCardDesc;

    /**
     * The three balances are kept as the String values received, with no parsing or formatting, so
     * any arithmetic needs callers to parse them first.
     */
    @SerializedName("balance")
    private String mBalance;

    @SerializedName("materials_balance")
    private String mMaterialsBalance;

    @SerializedName("decoration_balance")
    private String mDecorationBalance;


    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Sums the question and answer counts instead of reading a separate JSON value; for example 3
     * questions and 4 answers give 7, and either setter changes this result.
     */
    public int getMyQuestionCount() {
        return getQuestionCount() + getAnswerCount();
    }

    public int getQuestionCount() {
        return mQuestionCount;
    }

    public void setQuestionCount(int mQuestionCount) {
        this.mQuestionCount = mQuestionCount;
    }

    public int getAnswerCount() {
        return mAnswerCount;
    }

    public void setAnswerCount(int mAnswerCount) {
        this.mAnswerCount = mAnswerCount;
    }

    public String getCommentDesc() {
        return mCommentDesc;
    }

    public void setCommentDesc(String mCommentDesc) {
        this.mCommentDesc = mCommentDesc;
    }

    public int getFollowCount() {
        return mFollowCount;
    }

    public void setFollowCount(int mFollowCount) {
        this.mFollowCount = mFollowCount;
    }

    public int getForumMessageCount() {
        return mForumMessageCount;
    }

    public void setForumMessageCount(int mForumMessageCount) {
        this.mForumMessageCount = mForumMessageCount;
    }

    public int getFavouritesCount() {
        return mFavouritesCount;
    }

    public void setFavouritesCount(int mFavouritesCount) {
        this.mFavouritesCount = mFavouritesCount;
    }

    public String getReservationDesc() {
        return mReservationDesc;
    }

    public void setReservationDesc(String mReservationDesc) {
        this.mReservationDesc = mReservationDesc;
    }

    public String getOrderDesc() {
        return mOrderDesc;
    }

    public void setOrderDesc(String mOrderDesc) {
        this.mOrderDesc = mOrderDesc;
    }

    public String getCardDesc() {
        return mCardDesc;
    }

    public void setCardDesc(String mCardDesc) {
        this.mCardDesc = mCardDesc;
    }

    public String getBalance() {
        return mBalance;
    }

    public void setBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public String getMaterialsBalance() {
        return mMaterialsBalance;
    }

    public void setMaterialsBalance(String mMaterialsBalance) {
        this.mMaterialsBalance = mMaterialsBalance;
    }

    public String getDecorationBalance() {
        return mDecorationBalance;
    }

    public void setDecorationBalance(String mDecorationBalance) {
        this.mDecorationBalance = mDecorationBalance;
    }
}
