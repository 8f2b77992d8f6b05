/*
 * Loads the pages of the user's drafts with params built by the view, and deletes one draft by id.
 * Both requests go through the inherited subscribe, which reports to the caller's callback.
 */
package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.post.contract.PostContract;

/**
 * My drafts: their pages, and deleting one.
 */
public class DraftPresenter extends BasePresenter<RemoteDataSource, PostContract.PostListView> {

    public DraftPresenter(PostContract.PostListView view) {
        super(view);
    }

    public void loadDrafts(RemoteResultCallback<PostListEntity, Error> callback) {
        // The page params come from the view each time, so the view decides which page is loaded
        // next.
        subscribe(repository.getApi().getHistoryDrafts(view.buildParams()), callback);
    }

    public void deleteDraft(RemoteResultCallback<BaseEntity, Error> callback, String id) {
        // Uses the same deleteNote request as deleting a post; only the id is sent.
        subscribe(repository.getApi().deleteNote(id), callback);
    }
}
