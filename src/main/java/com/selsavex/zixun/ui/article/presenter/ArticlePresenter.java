/*
 * Wraps each article request as a call to the API from repository.getApi(), handed with the
 * caller's callback to subscribe from BasePresenter. Requests take the params map the screen
 * builds, and each answer comes back to the callback's success or fail method. The presenter
 * itself keeps no state beyond what BasePresenter holds, so each method is a single request.
 */
package com.selsavex.zixun.ui.article.presenter;

import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.model.article.ArticleDetailInfo;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * An article's requests: the article, its comments, collecting it, and sending, reading, liking
 * and deleting a comment.
 */
public class ArticlePresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public ArticlePresenter(BaseView view) {
        super(view);
    }

    /**
     * The comment page arrives as an ArticleDetailEntity, not as a list of comments.
     */
    public void loadComments(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<ArticleDetailEntity, Error> callback) {
        subscribe(repository.getApi().getCommentList(params), callback);
    }

    /**
     * The link is the article's page; only the id is asked for.
     */
    public void loadArticle(String link, String id, RemoteDataSource.RemoteResultCallback<ArticleDetailInfo, Error> callback) {
        subscribe(repository.getApi().getArticleDetail(id), callback);
    }

    /**
     * Collect and uncollect take a raw HashMap, so any key and value types compile here.
     */
    public void collectArticle(HashMap params, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().collect(params), callback);
    }

    public void uncollectArticle(HashMap params, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().cancelCollect(params), callback);
    }

    /**
     * The same call sends a top-level comment or, when the map has a comment_id, a reply.
     */
    public void addComment(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<CommentItemEntity, Error> callback) {
        subscribe(repository.getApi().addComment(params), callback);
    }

    public void deleteComment(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().deleteComment(params), callback);
    }

    public void loadComment(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<CommentItemEntity, Error> callback) {
        subscribe(repository.getApi().getCommentDetail(params), callback);
    }

    public void supportComment(HashMap<String, Object> params, RemoteDataSource.RemoteResultCallback<CoinEntity, Error> callback) {
        // A like's answer is read as a CoinEntity.
        subscribe(repository.getApi().supportCoin(params), callback);
    }
}
