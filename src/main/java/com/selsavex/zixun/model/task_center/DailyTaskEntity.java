/*
 * Groups the daily task section: rule text lines, a total count, a finished count and the TaskBean
 * list.
 */
package com.selsavex.zixun.model.task_center;

import java.util.List;

public class DailyTaskEntity {

    private List<String> taskRule;
    /**
     * Both counts are stored as given; nothing here ties them to the size of taskList or keeps
     * finishedCount at or below totalCount.
     */
    private int totalCount;
    private int finishedCount;
    private List<TaskBean> taskList;

    public List<String> getTaskRule() {
        return taskRule;
    }

    public void setTaskRule(List<String> taskRule) {
        this.taskRule = taskRule;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }
}
