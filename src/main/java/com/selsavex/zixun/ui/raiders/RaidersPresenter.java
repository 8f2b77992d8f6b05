/*
 * Both loads call the API exposed by the inherited RemoteDataSource and hand the request, with the
 * caller's callback, to subscribe. Neither takes arguments: the category id and the paging map are
 * read from the view on each call, so the view must update them before asking for the next page.
 */
package com.selsavex.zixun.ui.raiders;

import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.model.raiders.RaidersListHeaderEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

/**
 * Loads a guide stage's header (specials, a post, videos) and its pages of articles.
 */
public class RaidersPresenter extends BasePresenter<RemoteDataSource, RaidersContract.Callbacks> {

    public RaidersPresenter(RaidersContract.Callbacks view) {
        super(view);
    }

    public void loadHeader(RemoteDataSource.RemoteResultCallback<RaidersListHeaderEntity, Error> callback) {
        subscribe(repository.getApi().getStrategyCategoryDetail(view.getCategoryId()), callback);
    }

    public void loadArticles(RemoteDataSource.RemoteResultCallback<ArticleListEntity, Error> callback) {
        subscribe(repository.getApi().searchStrategyArticles(view.getRequestParams()), callback);
    }
}
