/*
 * Lazily created singleton that forwards the login map unchanged to the account-login API and
 * returns that call's Flowable. Nothing is cached between calls.
 */
package com.selsavex.zixun.source.account.repository;

import com.selsavex.zixun.model.LoginEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * Login with an account name (or phone) and a password.
 */
public class AccountRepository extends RemoteDataSource {

    private static AccountRepository instance;

    /**
     * Synchronized so that two threads calling it first cannot create two instances.
     */
    public static synchronized AccountRepository getInstance() {
        if (instance == null) {
            instance = new AccountRepository();
        }
        return instance;
    }

    public Flowable<LoginEntity> loginByAccount(HashMap<String, Object> params) {
        return getApi().loginByAccount(params);
    }
}
