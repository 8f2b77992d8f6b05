/*
 * Serves as both the data source and its own holder. getInstance lazily builds one shared object
 * and keeps it in a static field. Its two methods pass the caller's params unchanged to the
 * card-lookup and card-bind requests.
 */
package com.selsavex.zixun.source.withdraw;

import com.selsavex.zixun.model.bank.BankCardBindSvrEntity;
import com.selsavex.zixun.model.bank.BankSearchSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Looks up a card's bank and binds a card.
 */
public class BankBindSourceProvider extends RemoteDataSource {

    private static BankBindSourceProvider instance;

    /**
     * Synchronized so first calls from two threads still create one instance.
     */
    public static synchronized BankBindSourceProvider getInstance() {
        if (instance == null) {
            instance = new BankBindSourceProvider();
        }
        return instance;
    }

    public Flowable<BankSearchSvrEntity> checkBankCard(HashMap params) {
        return getApi().checkBankCard(params);
    }

    public Flowable<BankCardBindSvrEntity> bindBankCard(HashMap params) {
        return getApi().bindBankCard(params);
    }
}
