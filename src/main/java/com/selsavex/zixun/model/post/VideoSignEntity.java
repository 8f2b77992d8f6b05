/*
 * Carries a single sign string beside what BaseEntity holds, stored and returned unchanged.
 */
package com.selsavex.zixun.model.post;

import com.selsavex.zixun.model.BaseEntity;

public class VideoSignEntity extends BaseEntity {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
