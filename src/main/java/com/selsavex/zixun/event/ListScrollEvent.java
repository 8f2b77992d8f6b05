package com.selsavex.zixun.event;

/**
 * A home feed list scrolled; the floating bonus icon moves aside.
 */
public class ListScrollEvent {
}
