package com.selsavex.share;

import java.io.Serializable;

/**
 * What is shared: a link with its title, description and picture, or a picture file alone
 * (imagePath) when url is empty.
 */
public class ShareContent implements Serializable, Cloneable {

    public String url;
    public String title;
    /**
     * A second line under the title (e.g. the author and time) on a snapshot.
     */
    public String subtitle;
    public String description;
    /**
     * The picture's web address, or a local file path.
     */
    public String imageUrl;
    public String portraitUrl;
    public String extra;
    public String imagePath;
    /**
     * The page of the WeChat mini program that shows the same content; shared to WeChat as a
     * mini program card (with url as its fallback page) when set.
     */
    public String miniProgramPath;

    /**
     * A copy to change for one share without touching this one.
     */
    public ShareContent copy() throws CloneNotSupportedException {
        return (ShareContent) clone();
    }
}
