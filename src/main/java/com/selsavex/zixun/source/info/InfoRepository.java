/*
 * Each method maps one account-page list to one API call, passing the request map unchanged and
 * returning that call's Flowable. Nothing is cached, and no result is transformed here.
 */
package com.selsavex.zixun.source.info;

import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.qjaccount.InfoAnswerResultEntity;
import com.selsavex.zixun.model.qjaccount.InfoQuestionResultEntity;
import com.selsavex.zixun.model.qjaccount.InfoUserResultEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Data source of a user's account page: the user and the lists of the user's articles, posts,
 * videos, answers and questions.
 */
public class InfoRepository extends RemoteDataSource {

    /**
     * The user is fetched by id alone, while the list methods take request maps.
     */
    public Flowable<InfoUserResultEntity> getUserInfo(String id) {
        return getApi().getReplierBasicInfo(id);
    }

    public Flowable<PostListEntity> getPosts(HashMap params) {
        return getApi().getHistoryNotes(params);
    }

    public Flowable<ArticleListEntity> getArticles(HashMap params) {
        return getApi().getArticleList(params);
    }

    /**
     * Videos come from a separate call but share ArticleListEntity with articles, so the same list
     * type serves both.
     */
    public Flowable<ArticleListEntity> getVideos(HashMap params) {
        return getApi().getArticleVideoList(params);
    }

    public Flowable<InfoAnswerResultEntity> getAnswers(HashMap params) {
        return getApi().getHistoryAnswers(params);
    }

    public Flowable<InfoQuestionResultEntity> getQuestions(HashMap params) {
        return getApi().getHistoryQuestions(params);
    }
}
