package com.selsavex.zixun.ui.article.presenter;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class CommentContract {

    /**
     * The request parameters of a screen that shows an article's or a video's comments. The
     * video detail gives the subscribe, related and comment parameters, the comment panel the
     * entity id, detail, comment-list and follow ones; what a screen does not give is null.
     */
    public interface CommentView extends BaseView {

        HashMap<String, Object> getCollectParams();

        default String getArticleId() {
            return getEntityId();
        }

        default String getEntityId() {
            return null;
        }

        default HashMap<String, Object> getDetailParams() {
            return null;
        }

        default HashMap<String, Object> getSubscribeParams() {
            return getFollowParams();
        }

        default HashMap<String, Object> getFollowParams() {
            return null;
        }

        default HashMap<String, Object> getRelatedParams() {
            return null;
        }

        default HashMap<String, Object> getCommentsParams() {
            return getCommentListParams();
        }

        default HashMap<String, Object> getCommentListParams() {
            return null;
        }
    }
}
