/*
 * Two public string fields, an image and a link, with no accessors.
 */
package com.selsavex.zixun.model.home.zx;

public class BannerItem {

    public String img;
    public String link;
}
