package com.selsavex.zixun.ui.qjaccount.event;

/**
 * description: 数量统计
 */

public class CountHolder {

    /**
     * Holds a single count. The field is package-private, so only this package can read it.
     */
    public CountHolder(int count) {
        this.count = count;
    }

    int count;
}
