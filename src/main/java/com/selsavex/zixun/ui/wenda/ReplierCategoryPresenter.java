/*
 * Presenter for replier categories that loads the category list with a parameterless repository
 * request through the inherited subscribe.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.model.wenda.ReplierCategoryListEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.wenda.WendaApi;
import com.selsavex.zixun.ui.base.BasePresenter;

public class ReplierCategoryPresenter extends BasePresenter<WendaApi,ReplierCategoryContract.ReplierCategoryView>{

    public ReplierCategoryPresenter(ReplierCategoryContract.ReplierCategoryView view) {
        super(view);
    }


    public void loadReplierCategories(final RemoteResultCallback<ReplierCategoryListEntity, Error> callback) {
        subscribe(repository.getReplierCategories(), callback);
    }

    public void refreshView() {
        // Only forwards to the view's refresh; no request is made.
        view.refresh();
    }
}
