/*
 * Removes a bound bank card. getInstance hands out one shared, lazily built instance from a static
 * field, and unbindBankCard passes the caller's params unchanged to the unbind request, answering
 * only a BaseEntity.
 */
package com.selsavex.zixun.source.withdraw;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

public class BankUnbindSourceProvider extends RemoteDataSource {

    private static BankUnbindSourceProvider instance;

    public static synchronized BankUnbindSourceProvider getInstance() {
        if (instance == null) {
            instance = new BankUnbindSourceProvider();
        }
        return instance;
    }

    public Flowable<BaseEntity> unbindBankCard(HashMap params) {
        return getApi().unbindBankCard(params);
    }
}
