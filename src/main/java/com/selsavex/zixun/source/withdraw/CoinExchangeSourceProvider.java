/*
 * Its one shared instance is built lazily by getInstance and kept in a static field.
 * getExchangePage takes no params; exchangeCoin passes the caller's params unchanged and answers
 * only a BaseEntity.
 */
package com.selsavex.zixun.source.withdraw;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.withdraw.CoinExchangePageSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * The exchange rate and coin balance, and the exchange of coins for cash.
 */
public class CoinExchangeSourceProvider extends RemoteDataSource {

    private static CoinExchangeSourceProvider instance;

    /**
     * Synchronized so a race on the first call still yields a single instance.
     */
    public static synchronized CoinExchangeSourceProvider getInstance() {
        if (instance == null) {
            instance = new CoinExchangeSourceProvider();
        }
        return instance;
    }

    public Flowable<CoinExchangePageSvrEntity> getExchangePage() {
        return getApi().getCoinExchangePage();
    }

    public Flowable<BaseEntity> exchangeCoin(HashMap params) {
        return getApi().exchangeCoin(params);
    }
}
