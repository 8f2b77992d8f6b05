package com.selsavex.zixun.ui.qjaccount.event;

/**
 * The total number of the user's videos, posted by its account tab.
 */
public class CountEvent {

    private final int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
