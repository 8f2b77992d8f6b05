/*
 * Groups the extra reward section: rule text lines, today's score and the RewardBean list, each
 * returned as stored.
 */
package com.selsavex.zixun.model.task_center;

import java.util.List;

public class ExtraRewardEntity {

    private List<String> extraRule;
    /**
     * A plain int that stays 0 until set; nothing here checks it against the rewards.
     */
    private int todayScore;
    private List<RewardBean> rewardList;

    public List<String> getExtraRule() {
        return extraRule;
    }

    public void setExtraRule(List<String> extraRule) {
        this.extraRule = extraRule;
    }

    public int getTodayScore() {
        return todayScore;
    }

    public void setTodayScore(int todayScore) {
        this.todayScore = todayScore;
    }

    public List<RewardBean> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RewardBean> rewardList) {
        this.rewardList = rewardList;
    }
}
