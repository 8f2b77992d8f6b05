/*
 * Forum presenter: each public method takes a request from the ForumService repository and hands
 * it, with the caller's callback, to the inherited request method, so results arrive as the named
 * entity type or an Error. Query and form maps pass through unchanged, so paging and filter keys
 * are the caller's to set.
 */
package com.selsavex.zixun.ui.forum;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.forum.InfoForumCollectResponseEntity;
import com.selsavex.zixun.model.forum.InfoForumCommentResponseEntity;
import com.selsavex.zixun.model.forum.InfoForumResponseEntity;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserEntity;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.quanzi.MessageListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.forum.ForumService;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

public class ForumPresenter extends BasePresenter<ForumService, ForumContract.IForumView> {

  /**
   * The view goes to BasePresenter; repository and request are inherited from it.
   */
  public ForumPresenter(ForumContract.IForumView view) {
    super(view);
  }


  /**
   * The only request here that takes no parameters.
   */
  public void loadForumInfo(RemoteDataSource.RemoteResultCallback<InfoForumResponseEntity, Error> callback){
    request(repository.getForumInfo(),callback);
  }

  /**
   * Raw HashMap types let any keys and value types through at compile time.
   */
  public void loadPosts(HashMap queryMap, RemoteDataSource.RemoteResultCallback<PostListEntity, Error> callback){
    request(repository.getPosts(queryMap),callback);
  }

  public void loadMessages(HashMap queryMap, RemoteDataSource.RemoteResultCallback<MessageListEntity, Error> callback){
    request(repository.getMessages(queryMap),callback);
  }

  public void loadComments(HashMap queryMap, RemoteDataSource.RemoteResultCallback<InfoForumCommentResponseEntity, Error> callback){
    request(repository.getComments(queryMap),callback);
  }

  public void submitForm(HashMap formMap, RemoteDataSource.RemoteResultCallback<BaseEntity, Error> callback){
    request(repository.submitForm(formMap),callback);
  }

  public void loadRecommendUsers(HashMap queryMap, RemoteDataSource.RemoteResultCallback<RecmdUserEntity, Error> callback){
    request(repository.getRecommendUsers(queryMap),callback);
  }

  public void loadCollects(HashMap queryMap, RemoteDataSource.RemoteResultCallback<InfoForumCollectResponseEntity, Error> callback){
    request(repository.getCollects(queryMap),callback);
  }

}
