package com.selsavex.zixun.model.meitu;

import com.selsavex.zixun.model.BaseEntity;

/**
 * What the picture pagers offer beside a picture: an action button (its text and page) and a
 * coupon (its page). An empty url hides the button.
 */
public class PictureConfigEntity extends BaseEntity {

    private String actionText;
    private String actionUrl;
    private String couponUrl;

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }
}
