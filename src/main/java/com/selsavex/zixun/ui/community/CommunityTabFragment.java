/*
 * Shows a community's essence posts as a scrollable list. loadData asks CommunityPostPresenter's
 * getEssencePosts for the community whose id getArgumentId returns, and rows use NoteSampleAdapter
 * with the same row layout as the newest posts. Unlike CommunityDetailFragment, it overrides no
 * onEvent.
 */
package com.selsavex.zixun.ui.community;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseScrollableFragment;
import com.selsavex.zixun.ui.community.adapter.NoteSampleAdapter;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * A community's essence posts.
 */
public class CommunityTabFragment extends BaseScrollableFragment<CommunityPostPresenter> {

    @Override
    public void loadData(RemoteDataSource.RemoteResultCallback callback) {
        // The untyped callback is cast to the typed one that the presenter takes.
        presenter.getEssencePosts(getArgumentId(), (RemoteDataSource.RemoteResultCallback<PostListEntity, Error>) callback);
    }

    @Override
    public BaseQuickAdapter createAdapter(ArrayList list) {
        return new NoteSampleAdapter(R.layout.item_topic_new, list);
    }

    /**
     * No post is written into the essence list.
     */
    @Override
    public int getListType() {
        return 0;
    }

    @Override
    protected CommunityPostPresenter createPresenter() {
        return new CommunityPostPresenter(this);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
