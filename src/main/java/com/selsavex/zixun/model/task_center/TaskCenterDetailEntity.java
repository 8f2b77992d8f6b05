/*
 * Models the task center detail. result holds a ResultBean with the user's profile and balances,
 * plus four nested sections: daily sign-in, daily tasks, extra rewards and newbie tasks. Each
 * getter returns the stored reference. A caller that reads a nested list, such as
 * getResult().getDailyTask().getTaskList(), must check each step for null, because every level is
 * null until it is set.
 */
package com.selsavex.zixun.model.task_center;

import com.selsavex.zixun.model.BaseEntity;

public class TaskCenterDetailEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so it needs no outer instance and can be built and filled on its own.
     */
    public static class ResultBean {

        private String nickName;
        private String photoUrl;
        private String level;
        private String nextLevel;
        /**
         * nextLevelCoins is an int while qeekaCoins is a long; arithmetic that mixes them widens
         * to long, and storing such a result back into an int needs a cast.
         */
        private int nextLevelCoins;
        private long qeekaCoins;
        /**
         * freeCash is a double, unlike the whole-number coin fields.
         */
        private double freeCash;
        /**
         * pushStatus is a plain int code that stays 0 until set.
         */
        private int pushStatus;
        /**
         * The four section fields are separate objects; setting one leaves the others unchanged,
         * and each may be null on its own.
         */
        private DailySignInEntity dailyLogs;
        private DailyTaskEntity dailyTask;
        private ExtraRewardEntity extraReward;
        private NewBieTaskEntity newbieTask;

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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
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

        public long getQeekaCoins() {
            return qeekaCoins;
        }

        public void setQeekaCoins(long qeekaCoins) {
            this.qeekaCoins = qeekaCoins;
        }

        public double getFreeCash() {
            return freeCash;
        }

        public void setFreeCash(double freeCash) {
            this.freeCash = freeCash;
        }

        public int getPushStatus() {
            return pushStatus;
        }

        public void setPushStatus(int pushStatus) {
            this.pushStatus = pushStatus;
        }

        public DailySignInEntity getDailyLogs() {
            return dailyLogs;
        }

        public void setDailyLogs(DailySignInEntity dailyLogs) {
            this.dailyLogs = dailyLogs;
        }

        public DailyTaskEntity getDailyTask() {
            return dailyTask;
        }

        public void setDailyTask(DailyTaskEntity dailyTask) {
            this.dailyTask = dailyTask;
        }

        public ExtraRewardEntity getExtraReward() {
            return extraReward;
        }

        public void setExtraReward(ExtraRewardEntity extraReward) {
            this.extraReward = extraReward;
        }

        public NewBieTaskEntity getNewbieTask() {
            return newbieTask;
        }

        public void setNewbieTask(NewBieTaskEntity newbieTask) {
            this.newbieTask = newbieTask;
        }
    }
}
