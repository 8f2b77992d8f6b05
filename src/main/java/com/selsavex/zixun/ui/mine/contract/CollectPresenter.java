/*
 * Sends the collection requests of a CollectView2 screen. Each method takes the view's current
 * parameters from getCollectParams, builds the call from repository.getApi(), and hands it with
 * the caller's callback to subscribe. The page asked for is whatever the view holds at the moment
 * of the call, so a screen has to set its page counter before calling.
 */
package com.selsavex.zixun.ui.mine.contract;

import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.model.cases.CaseListEntity;
import com.selsavex.zixun.model.meitu.InspirationAtlasEntity;
import com.selsavex.zixun.model.mine.Collect3DResult;
import com.selsavex.zixun.model.mine.CollectQAListEntity;
import com.selsavex.zixun.model.mine.CollectStatisticsEntity;
import com.selsavex.zixun.model.video.VideoListResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

/**
 * The user's collections: the count of each kind, and a page of each kind, with the view's
 * parameters.
 */
public class CollectPresenter extends BasePresenter<RemoteDataSource, CollectView2> {

    public CollectPresenter(CollectView2 view) {
        super(view);
    }

    public void getStatistics(RemoteDataSource.RemoteResultCallback<CollectStatisticsEntity, Error> callback) {
        // Sends the same page parameters as the list requests.
        subscribe(repository.getApi().getCollectStatistics(view.getCollectParams()), callback);
    }

    public void requestCollectList(RemoteDataSource.RemoteResultCallback<Collect3DResult, Error> callback) {
        // Asks for one page of the collected VR items as a Collect3DResult.
        subscribe(repository.getApi().getFavoriteVr(view.getCollectParams()), callback);
    }

    public void requestVideos(RemoteDataSource.RemoteResultCallback<VideoListResult, Error> callback) {
        subscribe(repository.getApi().getFavoriteVideos(view.getCollectParams()), callback);
    }

    public void requestArticles(RemoteDataSource.RemoteResultCallback<ArticleListEntity, Error> callback) {
        subscribe(repository.getApi().getFavoriteNews(view.getCollectParams()), callback);
    }

    public void requestQuestions(RemoteDataSource.RemoteResultCallback<CollectQAListEntity, Error> callback) {
        subscribe(repository.getApi().getFavoriteQuestions(view.getCollectParams()), callback);
    }

    public void requestCases(RemoteDataSource.RemoteResultCallback<CaseListEntity, Error> callback) {
        subscribe(repository.getApi().getDesignCaseCollectList(view.getCollectParams()), callback);
    }

    public void requestAlbums(RemoteDataSource.RemoteResultCallback<InspirationAtlasEntity, Error> callback) {
        // Takes nothing from the view, so neither page_index nor page_size reaches this request.
        subscribe(repository.getApi().getAlbumList(), callback);
    }
}
