package com.selsavex.zixun.event.login;

/**
 * The login state changed: logged in (success) or logged out.
 */
public class LoginEvent {

    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isSuccess() {
        return login;
    }
}
