package com.selsavex.zixun.link;

/**
 * Told when a link needs a signed-in user.
 */
public interface LoginListener {

    void onLoginRequired();
}
