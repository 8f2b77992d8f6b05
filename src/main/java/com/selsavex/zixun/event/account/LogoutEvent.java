package com.selsavex.zixun.event.account;

/**
 * The user logged out.
 */
public class LogoutEvent {
}
