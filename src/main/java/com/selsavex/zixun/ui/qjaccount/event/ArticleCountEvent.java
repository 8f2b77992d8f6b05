package com.selsavex.zixun.ui.qjaccount.event;

/**
 * The total number of the user's articles, posted by its account tab.
 */
public class ArticleCountEvent {

    private final int count;

    public ArticleCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
