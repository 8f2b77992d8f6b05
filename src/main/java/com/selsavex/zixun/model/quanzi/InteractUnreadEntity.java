/*
 * Holds a single int count on top of BaseEntity; the count reads 0 until set.
 */
package com.selsavex.zixun.model.quanzi;

import com.selsavex.zixun.model.BaseEntity;

public class InteractUnreadEntity extends BaseEntity {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
