/*
 * Describes one extra reward entry: icon, name, count, tip text, a limit flag with its tip, and a
 * gained count against a maximum count.
 */
package com.selsavex.zixun.model.task_center;

public class RewardBean {

    private String iconUrl;
    private String rewardName;
    /**
     * A plain int amount that stays 0 until set.
     */
    private int rewardCount;
    private String rewardTip;
    /**
     * isLimit is an int flag, not a boolean, so its getter keeps the get prefix as getIsLimit.
     */
    private int isLimit;
    private String limitTips;
    /**
     * gainCount and maxCount are separate ints that both default to 0; nothing here keeps
     * gainCount within maxCount.
     */
    private int gainCount;
    private int maxCount;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public void setRewardTip(String rewardTip) {
        this.rewardTip = rewardTip;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public String getLimitTips() {
        return limitTips;
    }

    public void setLimitTips(String limitTips) {
        this.limitTips = limitTips;
    }

    public int getGainCount() {
        return gainCount;
    }

    public void setGainCount(int gainCount) {
        this.gainCount = gainCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
