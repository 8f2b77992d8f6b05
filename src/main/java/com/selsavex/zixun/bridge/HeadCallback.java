package com.selsavex.zixun.bridge;

/**
 * The actions a web page asks of the fragment that shows it through its "zixun://zixun_app/..."
 * links (see {@link com.selsavex.zixun.router.UrlHandler}).
 */
public interface HeadCallback {

    void logout();

    void openLoginPage();

    /**
     * An action of the page's header (share, upload, refresh) that the fragment handles itself.
     */
    void onHeadAction();

    void goBack();

    void openCollects();
}
