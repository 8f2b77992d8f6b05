/*
 * Gives the account info screens one load method per kind of list. Each method asks the repository
 * for the matching call, built from its arguments, and passes that call and the caller's
 * success/failure callback to the inherited request method. The listener given at construction
 * goes straight to the base presenter.
 */
package com.selsavex.zixun.ui.qjaccount;

import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.qjaccount.InfoAnswerResultEntity;
import com.selsavex.zixun.model.qjaccount.InfoQuestionResultEntity;
import com.selsavex.zixun.model.qjaccount.InfoUserResultEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.info.InfoRepository;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class InfoQuestionPresenter extends BasePresenter<InfoRepository, InfoContract.InfoFragmentListener> {

    public InfoQuestionPresenter(InfoContract.InfoFragmentListener infoFragmentListener) {
        super(infoFragmentListener);
    }

    /**
     * Unlike the list loaders, the user lookup takes only an id and no paging map.
     */
    public void loadUserInfo(String id,RemoteDataSource.RemoteResultCallback<InfoUserResultEntity, Error> callback) {
        request(repository.getUserInfo(id), callback);
    }

    /**
     * The param map is passed through unchanged, so callers choose the keys; the question tabs
     * send page_index, page_size and user_id.
     */
    public void loadPosts(HashMap<String, Object> param, RemoteDataSource.RemoteResultCallback<PostListEntity, Error> callback) {
        request(repository.getPosts(param), callback);

    }
    public void loadArticles(HashMap<String, Object> param, RemoteDataSource.RemoteResultCallback<ArticleListEntity, Error> callback) {
        request(repository.getArticles(param), callback);
    }
    public void loadVideos(HashMap<String, Object> param, RemoteDataSource.RemoteResultCallback<ArticleListEntity, Error> callback) {
        request(repository.getVideos(param), callback);
    }
    public void loadAnswers(HashMap<String, Object> param, RemoteDataSource.RemoteResultCallback<InfoAnswerResultEntity, Error> callback) {
        request(repository.getAnswers(param), callback);
    }
    public void loadQuestions(HashMap<String, Object> param, RemoteDataSource.RemoteResultCallback<InfoQuestionResultEntity, Error> callback) {
        request(repository.getQuestions(param), callback);
    }
}
