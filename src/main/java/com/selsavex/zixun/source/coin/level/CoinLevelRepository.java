/*
 * Process-wide singleton that forwards the level request to the API and hands back its Flowable
 * unchanged. It adds no caching or mapping of its own.
 */
package com.selsavex.zixun.source.coin.level;

import com.selsavex.zixun.model.coin.CoinAboutLevelSvrEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;

/**
 * The coin levels and their rules.
 */
public class CoinLevelRepository extends RemoteDataSource {

    private static CoinLevelRepository instance;

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized CoinLevelRepository getInstance() {
        if (instance == null) {
            instance = new CoinLevelRepository();
        }
        return instance;
    }

    public Flowable<CoinAboutLevelSvrEntity> getAboutLevel() {
        return getApi().getTaskAboutLevel();
    }
}
