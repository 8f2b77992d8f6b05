package com.selsavex.zixun.ui.qjaccount.event;

/**
 * description: 数量统计
 */

public class CountHolder {

    /**
     * Holds a single count: the total of the user's questions.
     */
    public CountHolder(int count) {
        this.count = count;
    }

    int count;

    public int getCount() {
        return count;
    }
}
