/*
 * Carries the exchange page's data in result next to BaseEntity's common fields, with a getter and
 * no setter.
 */
package com.selsavex.zixun.model.withdraw;

import com.selsavex.zixun.model.BaseEntity;

public class CoinExchangePageSvrEntity extends BaseEntity {

    private CoinExchangePageEntity result;

    public CoinExchangePageEntity getResult() {
        return result;
    }
}
