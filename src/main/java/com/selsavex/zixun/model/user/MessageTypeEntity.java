/*
 * Describes one message category row with its type key, title, latest message preview, last time
 * and unread count.
 */
package com.selsavex.zixun.model.user;

/**
 * A message category row. type is SYSTEM, INTERACTIVE, KNOWLEDGE, PROMOTION, TRANSACTION or KEFU;
 * value is the row title the app sets locally.
 */
public class MessageTypeEntity {

    private String type;
    private String value;
    /**
     * latestMsg and lastTime are plain strings, and no format is checked here.
     */
    private String latestMsg;
    private String lastTime;
    private int unreadCount;

    /**
     * The empty constructor leaves every string null and unreadCount at 0.
     */
    public MessageTypeEntity() {
    }

    /**
     * Sets only type, value and latestMsg; lastTime stays null and unreadCount stays 0 until their
     * setters run.
     */
    public MessageTypeEntity(String type, String value, String latestMsg) {
        this.type = type;
        this.value = value;
        this.latestMsg = latestMsg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLatestMsg() {
        return latestMsg;
    }

    public void setLatestMsg(String latestMsg) {
        this.latestMsg = latestMsg;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
