package com.selsavex.zixun.event;

/**
 * Asks the pages to load again; the type says which ones.
 */
public class RefreshEvent {

    private final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
