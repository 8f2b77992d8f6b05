/*
 * Builds the post-list requests and passes each to the base presenter's request together with the
 * caller's callback. Paged calls start from the view's getPageParams and add the community_id or
 * topic_id they need. Community posts and essence posts differ only in the source method they
 * call. Topic posts reuse getCommunityPosts, with topic_id in place of community_id. The community
 * list and the unread counts take no params.
 */
package com.selsavex.zixun.ui.community;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.model.quanzi.CommunityListEntity;
import com.selsavex.zixun.model.quanzi.InteractUnreadEntity;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.source.topic.TopicDataSource;
import com.selsavex.zixun.source.topic.TopicDataSourceProvider;

import java.util.HashMap;

/**
 * Loads the pages of a forum post list; the list gives the page params.
 */
public class CommunityPostPresenter extends BasePresenter<TopicDataSource, BaseCommunityFragment> {

    public CommunityPostPresenter(BaseCommunityFragment view) {
        // The source is always the shared instance from TopicDataSourceProvider; only the view is
        // passed in.
        super(TopicDataSourceProvider.getInstance(), view);
    }

    /**
     * The newest posts of the whole forum.
     */
    public void getForumPosts(RemoteResultCallback<PostListEntity, Error> callback) {
        request(source.getPosts(view.getPageParams()), callback);
    }

    public void getCommunityPosts(String communityId, RemoteResultCallback<PostListEntity, Error> callback) {
        // getPageParams builds a new map on each call, so adding the id does not touch the
        // fragment. The page index is read now, so it must be set before this call. Example: with
        // pageIndex 2 the map is page_index 2, page_size 10 and community_id.
        HashMap<String, Object> params = view.getPageParams();
        params.put("community_id", communityId);
        request(source.getCommunityPosts(params), callback);
    }

    public void getEssencePosts(String communityId, RemoteResultCallback<PostListEntity, Error> callback) {
        HashMap<String, Object> params = view.getPageParams();
        params.put("community_id", communityId);
        // Same params as getCommunityPosts, sent to the recommend endpoint instead.
        request(source.getRecommendPosts(params), callback);
    }

    public void getTopicPosts(String topicId, RemoteResultCallback<PostListEntity, Error> callback) {
        HashMap<String, Object> params = view.getPageParams();
        params.put("topic_id", topicId);
        // Same endpoint as community posts; only the topic_id key tells them apart.
        request(source.getCommunityPosts(params), callback);
    }

    public void getCommunityList(RemoteResultCallback<CommunityListEntity, Error> callback) {
        request(source.getCommunityList(), callback);
    }

    public void getInteractUnread(RemoteResultCallback<InteractUnreadEntity, Error> callback) {
        request(source.getInteractUnread(), callback);
    }
}
