package com.selsavex.zixun.handler;

/**
 * The actions a web page asks of the screen with the header bar through its
 * "zixun://zixun_app/..." links (see {@link com.selsavex.zixun.router.UrlHandler}).
 */
public interface HeadCallback {

    void collects();

    void share();

    void logout();

    void upload();

    void login();

    void goBack();

    void refresh();
}
