package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.model.post.PostEntityResult;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.post.VideoSignEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * Publishes a post or keeps it as a draft, and loads a draft to go on writing it. Pictures go
 * through the inherited upload; a video needs an upload signature first.
 */
public class WritePostPresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public WritePostPresenter(BaseView view) {
        super(view);
    }

    public void createNote(HashMap<String, Object> params, RemoteResultCallback<PostListEntity, Error> callback) {
        subscribe(repository.getApi().createNote(params), callback);
    }

    /**
     * The signature the video upload needs.
     */
    public void getUploadSign(RemoteResultCallback<VideoSignEntity, Error> callback) {
        subscribe(repository.getApi().getVideoUploadSign(), callback);
    }

    public void loadDraft(String draftId, RemoteResultCallback<PostEntityResult, Error> callback) {
        subscribe(repository.getApi().getNoteDraft(draftId), callback);
    }
}
