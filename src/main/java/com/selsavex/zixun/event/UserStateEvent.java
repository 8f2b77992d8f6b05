package com.selsavex.zixun.event;

/**
 * Asks for the stored login state to be read, so that pages show the right user.
 */
public class UserStateEvent {
}
