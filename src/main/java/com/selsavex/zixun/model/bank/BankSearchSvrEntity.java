package com.selsavex.zixun.model.bank;

import com.selsavex.zixun.model.BaseEntity;

/**
 * The bank that a card number belongs to.
 */
public class BankSearchSvrEntity extends BaseEntity {

    private BankEntity result;

    public BankEntity getResult() {
        return result;
    }
}
