package com.selsavex.zixun.event;

/**
 * The comment order of the open post changed: "time_asc", "time_desc" or "owner".
 */
public class OrderTypeEvent {

    private final String orderType;

    public OrderTypeEvent(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }
}
