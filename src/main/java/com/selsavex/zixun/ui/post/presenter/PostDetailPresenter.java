/*
 * Issues the requests of a post's page, each reporting to the callback the caller passes in. The
 * post id, the comment id and the params of the comment and task requests are read from the view
 * at the moment of each call. The community list request needs no input from the view.
 */
package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.post.PostDetailEntity;
import com.selsavex.zixun.model.quanzi.CommunityListEntity;
import com.selsavex.zixun.model.task_center.CoinResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

/**
 * A post's page: the post, the communities it may be moved to, its comment count in the current
 * order, and the coins of sharing it.
 */
public class PostDetailPresenter extends BasePresenter<RemoteDataSource, PostDetailContract.ViewCallback> {

    public PostDetailPresenter(PostDetailContract.ViewCallback view) {
        super(view);
    }

    public void getPostDetail(RemoteResultCallback<PostDetailEntity, Error> callback) {
        // The comment id goes along with the post id, so the detail can be asked for at a given
        // comment.
        subscribe(repository.getApi().getNoteDetail(view.getPostId(), view.getCommentId()), callback);
    }

    public void getCommunityList(RemoteResultCallback<CommunityListEntity, Error> callback) {
        // The same list comes back for every post; nothing from the view is sent.
        subscribe(repository.getApi().getCommunityList(), callback);
    }

    public void getCommentList(RemoteResultCallback<ArticleDetailEntity, Error> callback) {
        // The query params come from the view, which controls the order and the page of the
        // comments.
        subscribe(repository.getApi().getNewCommentList(view.getCommentQueryParams()), callback);
    }

    public void getShareCoin(RemoteResultCallback<CoinResult, Error> callback) {
        // Sharing coins go through the generic task request; the view's task params say which
        // task.
        subscribe(repository.getApi().operateTask(view.getTaskParams()), callback);
    }
}
