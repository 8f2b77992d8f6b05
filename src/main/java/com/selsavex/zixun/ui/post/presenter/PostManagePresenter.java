package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.post.AuditReasonListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * A forum manager's actions on a post: audit it, lock it, put it on top, make it essence, take it
 * down, move it to another community. Each takes the post's "id" and the action's value.
 */
public class PostManagePresenter extends BasePresenter<RemoteDataSource, PostManageContract.PostManageView> {

    public PostManagePresenter(PostManageContract.PostManageView view) {
        super(view);
    }

    public void getAuditReasons(RemoteResultCallback<AuditReasonListEntity, Error> callback) {
        subscribe(repository.getApi().getAuditReasons(), callback);
    }

    public void audit(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().auditNote(params), callback);
    }

    public void lock(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().lockNote(params), callback);
    }

    public void setTop(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().topNote(params), callback);
    }

    public void setEssence(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().recommendNote(params), callback);
    }

    public void takeDown(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().takeDownNote(params), callback);
    }

    public void move(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().moveNote(params), callback);
    }
}
