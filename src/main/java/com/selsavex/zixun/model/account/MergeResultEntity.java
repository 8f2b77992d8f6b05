/*
 * Merge reply with a single flag, read through needReLogin(), which has no "is" prefix.
 */
package com.selsavex.zixun.model.account;

import com.selsavex.zixun.model.BaseEntity;

public class MergeResultEntity extends BaseEntity {

    private boolean needReLogin;

    public boolean needReLogin() {
        return needReLogin;
    }

    public void setNeedReLogin(boolean needReLogin) {
        this.needReLogin = needReLogin;
    }
}
