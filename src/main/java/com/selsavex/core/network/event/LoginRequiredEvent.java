package com.selsavex.core.network.event;

/**
 * Posted on the event bus when an action needs a logged-in user; the current screen answers it by
 * opening the login page.
 */
public class LoginRequiredEvent {
}
