/*
 * Fills the collected-posts tab through ForumPresenter.loadCollects, reading records and the total
 * record count from the answer; rows use the same PostListAdapter as my posts, and a tap opens the
 * post by its id.
 */
package com.selsavex.zixun.ui.post;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.model.forum.InfoForumCollectResponseEntity;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.home.quanzi.adapter.PostListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The posts I collected.
 */
public class MyForumTab5Fragment extends MyForumListFragment<PostItemBean, InfoForumCollectResponseEntity> {

    @Override
    protected BaseQuickAdapter createAdapter(List<PostItemBean> items) {
        return new PostListAdapter(items);
    }

    @Override
    protected void load(HashMap params, RemoteDataSource.RemoteResultCallback<InfoForumCollectResponseEntity, Error> callback) {
        presenter.loadCollects(params, callback);
    }

    @Override
    protected List<PostItemBean> records(InfoForumCollectResponseEntity result) {
        return result.getRecords();
    }

    @Override
    protected int total(InfoForumCollectResponseEntity result) {
        // Load-more ends when the rows loaded reach this total; for example, a total of 12 ends it
        // once the second page brings 2 more.
        return result.getTotalRecords();
    }

    @Override
    protected void onItemClick(PostItemBean item) {
        startActivity(PostDetailActivity.buildIntent(getActivity(), item.getId()));
    }
}
