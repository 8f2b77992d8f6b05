package com.selsavex.zixun.event;

/**
 * Posted when the user's house information was saved.
 */
public class HouseInfoUpdateEvent {
}
