package com.selsavex.zixun.common;

/**
 * Page codes that the server's version and promotion checks are asked for.
 */
public class PageCodes {

    public static final String HOME = "home";
}
