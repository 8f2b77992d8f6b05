/*
 * Wraps a single CoinEntity under result on top of the base entity; result is null until set.
 */
package com.selsavex.zixun.model.task_center;

import com.selsavex.zixun.model.BaseEntity;

public class CoinResult extends BaseEntity {

    private CoinEntity result;

    public CoinEntity getResult() {
        return result;
    }

    public void setResult(CoinEntity result) {
        this.result = result;
    }
}
