/*
 * Loads the pages of posts that wait for a manager's audit, and deletes a post by id. The page
 * params come from the view's buildRequestParams at each call.
 */
package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

/**
 * The posts waiting for a manager's audit, and deleting one.
 */
public class PostListPresenter extends BasePresenter<RemoteDataSource, PostContract.PostView> {

    public PostListPresenter(PostContract.PostView view) {
        super(view);
    }

    public void loadPostList(RemoteResultCallback<PostListEntity, Error> callback) {
        // The view rebuilds the params for each call, so paging state lives in the view.
        subscribe(repository.getApi().searchNotesWaitAudit(view.buildRequestParams()), callback);
    }

    public void deletePost(String id, RemoteResultCallback<BaseEntity, Error> callback) {
        // Only the id is sent; the callback learns whether the delete worked.
        subscribe(repository.getApi().deleteNote(id), callback);
    }
}
