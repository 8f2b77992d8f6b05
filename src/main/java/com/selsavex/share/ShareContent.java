package com.selsavex.share;

import java.io.Serializable;

/**
 * What is shared: a link with its title, description and picture, or a picture file alone
 * (imagePath) when url is empty.
 */
public class ShareContent implements Serializable, Cloneable {

    public String url;
    public String title;
    public String description;
    /**
     * The picture's web address, or a local file path.
     */
    public String imageUrl;
    public String portraitUrl;
    public String extra;
    public String imagePath;
    /**
     * A second line under the title (a post's author and time).
     */
    public String subtitle;
    /**
     * The WeChat mini program page that shows the same thing.
     */
    public String miniProgramPath;

    /**
     * A copy to change for one share, leaving this one as it is.
     */
    public ShareContent copy() throws CloneNotSupportedException {
        return (ShareContent) clone();
    }
}
