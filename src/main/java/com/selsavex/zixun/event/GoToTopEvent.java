package com.selsavex.zixun.event;

/**
 * A list page is asked to scroll back to its top.
 */
public class GoToTopEvent {
}
