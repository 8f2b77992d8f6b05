/*
 * Presenter of the comment screen that turns each user action into a call on the repository's
 * remote API and hands the result to the caller's callback through the base presenter's
 * two-argument subscribe. Most requests read their parameters from the view at call time. Liking,
 * cancelling a like and deleting a comment take their parameters from the caller instead.
 */
package com.selsavex.zixun.ui.article.presenter;

import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.article.ArticleDetailInfo;
import com.selsavex.zixun.model.home.VideoListEntity;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * Requests of a comment screen: the article or video itself, its comments and related videos,
 * following its author, collecting it, and liking or deleting a comment. The parameters come
 * from the view.
 */
public class CommentPresenter extends BasePresenter<RemoteDataSource, CommentContract.CommentView> {

    /**
     * The view is passed to the base presenter, which keeps it for the parameter getters used
     * below.
     */
    public CommentPresenter(CommentContract.CommentView view) {
        super(view);
    }

    public void getArticleDetail(RemoteDataSource.RemoteResultCallback<ArticleDetailInfo, Error> callback) {
        // getArticleId defaults to getEntityId, whose own default is null, so a view overriding
        // neither sends a null id.
        subscribe(repository.getApi().getArticleDetail(view.getArticleId()), callback);
    }

    public void getCommentList(RemoteDataSource.RemoteResultCallback<ArticleDetailEntity, Error> callback) {
        // getCommentsParams falls back to getCommentListParams when a view overrides only the
        // latter.
        subscribe(repository.getApi().getCommentList(view.getCommentsParams()), callback);
    }

    public void getRelatedList(RemoteDataSource.RemoteResultCallback<VideoListEntity, Error> callback) {
        subscribe(repository.getApi().getRelatedArticles(view.getRelatedParams()), callback);
    }

    public void subscribe(RemoteDataSource.RemoteResultCallback<CoinEntity, Error> callback) {
        // This one-argument subscribe names the follow action; the two-argument base subscribe
        // runs the request. Following and unfollowing send the same getSubscribeParams map, which
        // defaults to getFollowParams.
        subscribe(repository.getApi().attention(view.getSubscribeParams()), callback);
    }

    public void unsubscribe(RemoteDataSource.RemoteResultCallback<CoinEntity, Error> callback) {
        subscribe(repository.getApi().cancelAttention(view.getSubscribeParams()), callback);
    }

    public void support(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<CoinEntity, Error> callback) {
        // The params come from the caller, so the one presenter can like any comment row.
        subscribe(repository.getApi().supportCoin(params), callback);
    }

    public void cancelSupport(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().cancelSupport(params), callback);
    }

    public void collect(RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        // Collecting and uncollecting share getCollectParams, the one getter every view must
        // implement.
        subscribe(repository.getApi().collect(view.getCollectParams()), callback);
    }

    public void cancelCollect(RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().cancelCollect(view.getCollectParams()), callback);
    }

    public void deleteComment(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().deleteComment(params), callback);
    }
}
