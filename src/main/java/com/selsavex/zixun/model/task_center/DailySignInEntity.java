/*
 * Groups the daily sign-in section: rule text lines, a day count, a status code, a coin amount and
 * the list of per-day SignInBean entries.
 */
package com.selsavex.zixun.model.task_center;

import java.util.List;

public class DailySignInEntity {

    /**
     * Each string is one rule line; the list is stored and returned as given, and it is null until
     * set.
     */
    private List<String> dailyLogsRule;
    private int signDays;
    private int signStatus;
    private int signCoin;
    /**
     * Holds one SignInBean for each day shown, in the order of the list as it was set.
     */
    private List<SignInBean> logs;

    public List<String> getDailyLogsRule() {
        return dailyLogsRule;
    }

    public void setDailyLogsRule(List<String> dailyLogsRule) {
        this.dailyLogsRule = dailyLogsRule;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignCoin() {
        return signCoin;
    }

    public void setSignCoin(int signCoin) {
        this.signCoin = signCoin;
    }

    public List<SignInBean> getLogs() {
        return logs;
    }

    public void setLogs(List<SignInBean> logs) {
        this.logs = logs;
    }
}
