/*
 * Passes the comment parameters to the API's submitComment call and hands that request, with the
 * caller's callback, to the base presenter's subscribe.
 */
package com.selsavex.zixun.fragment;

import com.selsavex.zixun.model.CommentItemEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * Sends a comment, or a reply to one.
 */
public class CommentDialogPresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public CommentDialogPresenter(BaseView view) {
        super(view);
    }

    /**
     * The map is sent unchanged. CommentDialogBase fills entity_id, entity_type, content and, for
     * a reply, comment_id.
     */
    public void submitComment(HashMap<String, Object> params, RemoteResultCallback<CommentItemEntity, Error> callback) {
        subscribe(repository.getApi().submitComment(params), callback);
    }
}
