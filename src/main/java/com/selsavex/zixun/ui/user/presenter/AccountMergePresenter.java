package com.selsavex.zixun.ui.user.presenter;

import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.user.contract.AccountMergeContract;

/**
 * Merges the two accounts of a phone into the one the user picked.
 */
public class AccountMergePresenter extends BasePresenter<RemoteDataSource, AccountMergeContract.AccountMergeView> {

    public AccountMergePresenter(AccountMergeContract.AccountMergeView view) {
        super(view);
    }

    public void mergeAccount(RemoteDataSource.RemoteResultCallback callback) {
        view.showProgress();
        subscribe(repository.getApi().mergeAccount(view.getMergeParams()), callback);
    }
}
