/*
 * Holds an end-time string and a url for a promotion; endTime should follow the format in its
 * comment, but this class never parses or checks it.
 */
package com.selsavex.zixun.model.home;

import com.selsavex.zixun.model.BaseEntity;

public class PromotionEntity extends BaseEntity {

    /**
     * "yyyy-MM-dd HH:mm:ss"; the promotion shows once per end date.
     */
    private String endTime;
    private String url;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
