package com.selsavex.zixun.event;

/**
 * Asks the home screen to open the search screen on the tab that the keyword names ("Home",
 * "Tuku", "Question", "Subscription" or "Forum").
 */
public class SearchEvent {

    private final String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
