/*
 * Describes one task row: icon, name, tip, progress as finishCount of totalCount, a status code
 * and the button label.
 */
package com.selsavex.zixun.model.task_center;

/**
 * A daily or newbie task. status -1 not started, 0 reward to claim, 1 done.
 */
public class TaskBean {

    private String iconUrl;
    private String taskName;
    private String taskTip;
    /**
     * Progress is held in two separate ints; for example, 2 of 5 is finishCount 2 and totalCount
     * 5, and nothing here clamps finishCount to totalCount.
     */
    private int finishCount;
    private int totalCount;
    /**
     * An unset status is 0, which the class comment lists as reward to claim, not as not started.
     */
    private int status;
    /**
     * The label text is stored as given and is kept apart from status.
     */
    private String buttonText;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskTip() {
        return taskTip;
    }

    public void setTaskTip(String taskTip) {
        this.taskTip = taskTip;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
