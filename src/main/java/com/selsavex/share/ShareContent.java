package com.selsavex.share;

import java.io.Serializable;

/**
 * What is shared: a link with its title, description and picture, or a picture file alone
 * (imagePath) when url is empty.
 */
public class ShareContent implements Serializable {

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
}
