/*
 * Holds five string fields: id, nike_name, absolute_face_image_url, identity and mobile.
 */
package com.selsavex.zixun.model.user;

/**
 * The signed-in user. The password reset parses it with fastjson, which fills it through the
 * setters.
 */
public class UserEntity {

    private String id;
    /**
     * The accessors keep the fields' underscores, which gives the bean property names nike_name
     * and absolute_face_image_url.
     */
    private String nike_name;
    private String absolute_face_image_url;
    private String identity;
    /**
     * mobile is held as a string, so leading zeros or a plus sign are kept exactly as given.
     */
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getAbsolute_face_image_url() {
        return absolute_face_image_url;
    }

    public void setAbsolute_face_image_url(String absolute_face_image_url) {
        this.absolute_face_image_url = absolute_face_image_url;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
