package com.selsavex.zixun.event;

/**
 * The bonus was taken or not; the home feed checks its bonus icon again.
 */
public class BonusStateEvent {
}
