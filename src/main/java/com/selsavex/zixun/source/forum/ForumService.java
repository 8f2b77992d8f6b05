/*
 * Thin remote source for the forum area. Each list method forwards its map unchanged to one API
 * call and returns that call's Flowable. The form submission differs in that it wraps a blocking
 * call in a Flowable.
 */
package com.selsavex.zixun.source.forum;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.forum.InfoForumCollectResponseEntity;
import com.selsavex.zixun.model.forum.InfoForumCommentResponseEntity;
import com.selsavex.zixun.model.forum.InfoForumResponseEntity;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserEntity;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.quanzi.MessageListEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * My forum: my circle's figures, and the pages of my posts, my interaction messages, my comments,
 * the users I follow and the posts I collected; and the contest application form.
 */
public class ForumService extends RemoteDataSource {

    public Flowable<InfoForumResponseEntity> getForumInfo() {
        return getApi().getMyCircleInfo();
    }

    /**
     * Uses the same history-notes call as the account page's post list in InfoRepository.
     */
    public Flowable<PostListEntity> getPosts(HashMap params) {
        return getApi().getHistoryNotes(params);
    }

    public Flowable<MessageListEntity> getMessages(HashMap params) {
        return getApi().getInteractMessages(params);
    }

    public Flowable<InfoForumCommentResponseEntity> getComments(HashMap params) {
        return getApi().getHistoryNoteComments(params);
    }

    public Flowable<RecmdUserEntity> getRecommendUsers(HashMap params) {
        return getApi().getAttentionUserList(params);
    }

    public Flowable<InfoForumCollectResponseEntity> getCollects(HashMap params) {
        return getApi().getCollectedNotes(params);
    }

    /**
     * The application to the design contest.
     */
    public Flowable<BaseEntity> submitForm(final HashMap form) {
        // fromCallable runs the blocking execute() only when subscribed, on the subscribing
        // thread. It emits the parsed response body, and an exception from execute() is delivered
        // as an error.
        return Flowable.fromCallable(new Callable<BaseEntity>() {
            @Override
            public BaseEntity call() throws Exception {
                return getApi().applyContest(form).execute().body();
            }
        });
    }
}
