package com.selsavex.zixun.model.bank;

import com.selsavex.zixun.model.BaseEntity;

/**
 * The card that was bound.
 */
public class BankCardBindSvrEntity extends BaseEntity {

    private BankEntity result;

    public BankEntity getResult() {
        return result;
    }
}
