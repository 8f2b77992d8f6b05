/*
 * Fills my forum's first tab with my posts through ForumPresenter.loadPosts, reading the records
 * and the total record count from the PostListEntity; rows use PostListAdapter and a tap opens the
 * post by its id.
 */
package com.selsavex.zixun.ui.post;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.home.quanzi.adapter.PostListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * My posts, also those not yet audited; one written from my forum shows at once.
 */
public class MyForumTab1Fragment extends MyForumListFragment<PostItemBean, PostListEntity> {

    @Override
    protected BaseQuickAdapter createAdapter(List<PostItemBean> items) {
        return new PostListAdapter(items);
    }

    @Override
    protected void load(HashMap params, RemoteDataSource.RemoteResultCallback<PostListEntity, Error> callback) {
        // params carries page_index and page_size as set by MyForumListFragment.loadPage.
        presenter.loadPosts(params, callback);
    }

    @Override
    protected List<PostItemBean> records(PostListEntity result) {
        return result.getRecords();
    }

    @Override
    protected int total(PostListEntity result) {
        // Load-more ends once the rows loaded reach this count.
        return result.getTotalRecords();
    }

    @Override
    protected void onItemClick(PostItemBean item) {
        startActivity(PostDetailActivity.buildIntent(getActivity(), item.getId()));
    }

    @Override
    protected void onEvent(Object event) {
        // An EventMessage of type 5 reloads the list from page 0; any other event is ignored.
        if (event instanceof EventMessage && ((EventMessage) event).getType() == 5) {
            refresh();
        }
    }
}
