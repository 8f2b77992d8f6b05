package com.selsavex.zixun.ui.qjaccount.event;

/**
 * The total number of the user's posts, posted by its account tab.
 */
public class PostCountEvent {

    private final int count;

    public PostCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
