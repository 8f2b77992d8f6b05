package com.selsavex.zixun.event;

/**
 * The home feed is asked to scroll its current channel back to the top.
 */
public class ScrollToTopEvent {
}
