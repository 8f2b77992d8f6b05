/*
 * Holds the newbie task section as a list of the same TaskBean type that the daily tasks use.
 */
package com.selsavex.zixun.model.task_center;

import java.util.List;

public class NewBieTaskEntity {

    private List<TaskBean> taskList;

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }
}
