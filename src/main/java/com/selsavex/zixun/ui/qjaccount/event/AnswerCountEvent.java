package com.selsavex.zixun.ui.qjaccount.event;

/**
 * The total number of the user's answers, posted by its account tab.
 */
public class AnswerCountEvent {

    private final int count;

    public AnswerCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
