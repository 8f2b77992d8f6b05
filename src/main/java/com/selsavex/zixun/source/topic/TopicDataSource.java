package com.selsavex.zixun.source.topic;

import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.quanzi.CommunityListEntity;
import com.selsavex.zixun.model.quanzi.InteractUnreadEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import java.util.HashMap;

import io.reactivex.Flowable;

/**
 * The forum's data: its communities, the posts of the forum, of a community and of a topic, and
 * the count of unread interaction messages.
 */
public class TopicDataSource extends RemoteDataSource {

    public Flowable<CommunityListEntity> getCommunityList() {
        return getApi().getCommunityList();
    }

    public Flowable<PostListEntity> getPosts(HashMap<String, Object> params) {
        return getApi().searchNotes(params);
    }

    /**
     * Posts of one community or one topic: the params carry community_id or topic_id.
     */
    public Flowable<PostListEntity> getCommunityPosts(HashMap<String, Object> params) {
        return getApi().searchNotesByCommunity(params);
    }

    /**
     * The essence (recommended) posts of one community.
     */
    public Flowable<PostListEntity> getRecommendPosts(HashMap<String, Object> params) {
        return getApi().searchRecommendNotesByCommunity(params);
    }

    public Flowable<InteractUnreadEntity> getInteractUnread() {
        return getApi().getInteractUnread(new HashMap());
    }
}
