/*
 * Issues the requests of a post's page: the comment page, deleting and liking comments, and liking
 * or collecting the post itself. Comment actions take params from the caller, while the post
 * actions build their own params from the view's object id. Each request goes through subscribe to
 * the caller's callback.
 */
package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.model.ArticleDetailEntity;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.task_center.CoinEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * A page of a post: its comments, deleting and liking them, and liking and collecting the post.
 */
public class PostPagePresenter extends BasePresenter<RemoteDataSource, PostPageContract.PostPageView> {

    public PostPagePresenter(PostPageContract.PostPageView view) {
        super(view);
    }

    public void getComments(RemoteResultCallback<ArticleDetailEntity, Error> callback) {
        // The comment page is chosen by the view's request params.
        subscribe(repository.getApi().getNewCommentList(view.getRequestParams()), callback);
    }

    public void deleteComment(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().deleteComment(params), callback);
    }

    public void supportComment(HashMap params, RemoteResultCallback<CoinEntity, Error> callback) {
        // Liking a comment uses the coin-giving support request, so its result is a CoinEntity.
        subscribe(repository.getApi().supportCoin(params), callback);
    }

    public void cancelSupportComment(HashMap params, RemoteResultCallback<BaseEntity, Error> callback) {
        subscribe(repository.getApi().cancelSupport(params), callback);
    }

    /**
     * Likes the post, or takes the like back.
     */
    public void supportPost(boolean support, RemoteResultCallback callback) {
        // The post is liked through the same support and cancel requests as comments; only the
        // params differ.
        HashMap<String, Object> params = postParams();
        // The callback is raw because the two branches return different result types: CoinEntity
        // when liking, BaseEntity when taking the like back.
        if (support) {
            subscribe(repository.getApi().supportCoin(params), callback);
        } else {
            subscribe(repository.getApi().cancelSupport(params), callback);
        }
    }

    /**
     * Collects the post, or takes it out of the collection.
     */
    public void collectPost(boolean collect, RemoteResultCallback<BaseEntity, Error> callback) {
        HashMap<String, Object> params = postParams();
        // True sends collect, false sends cancelCollect, both with the same post params.
        if (collect) {
            subscribe(repository.getApi().collect(params), callback);
        } else {
            subscribe(repository.getApi().cancelCollect(params), callback);
        }
    }

    /**
     * Each call builds a new map with entity type 13 and the view's current object id, so the ids
     * always follow the view.
     */
    private HashMap<String, Object> postParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", 13);
        params.put("entity_id", view.getObjectId());
        return params;
    }
}
