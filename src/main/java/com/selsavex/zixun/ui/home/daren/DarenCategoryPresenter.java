package com.selsavex.zixun.ui.home.daren;

import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * Loads the account categories, the accounts of a category, the accounts matching a keyword and
 * the accounts the user follows. Lists page by the params' page_index and page_size.
 */
public class DarenCategoryPresenter extends BasePresenter<RemoteDataSource, DarenContract.DarenCallback> {

    public DarenCategoryPresenter(DarenContract.DarenCallback view) {
        super(view);
    }

    public void loadAccountCategories(RemoteDataSource.RemoteResultCallback callback) {
        subscribe(repository.getApi().getAccountCategories(), callback);
    }

    /**
     * The params also hold the category: "category_id".
     */
    public void loadAccounts(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback callback) {
        subscribe(repository.getApi().searchRepliers(params), callback);
    }

    /**
     * The params also hold the keyword: "key".
     */
    public void searchAccounts(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback callback) {
        subscribe(repository.getApi().searchRepliersByKey(params), callback);
    }

    public void loadFollows(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback callback) {
        subscribe(repository.getApi().getAttentionUserList(params), callback);
    }
}
