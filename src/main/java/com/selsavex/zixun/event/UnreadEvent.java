package com.selsavex.zixun.event;

/**
 * The count of unread messages changed: type 2 shows the count given, type 3 hides the badge.
 */
public class UnreadEvent {

    public static final int TYPE_SHOW = 2;
    public static final int TYPE_HIDE = 3;

    private final int type;
    private final String unreadCount;

    public UnreadEvent(String unreadCount) {
        this.type = TYPE_SHOW;
        this.unreadCount = unreadCount;
    }

    public UnreadEvent(int type) {
        this.type = type;
        this.unreadCount = "";
    }

    public int getType() {
        return type;
    }

    public String getUnreadCount() {
        return unreadCount;
    }
}
