/*
 * Shows a community's newest posts as a scrollable list. loadData asks CommunityPostPresenter for
 * the posts of the community whose id getArgumentId returns, and NoteSampleAdapter draws each row.
 * onEvent passes each EventMessage to handleEventMessage, which compares the message's type with
 * getListType.
 */
package com.selsavex.zixun.ui.community;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseScrollableFragment;
import com.selsavex.zixun.ui.community.adapter.NoteSampleAdapter;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * A community's newest posts; one written in the community shows at once.
 */
public class CommunityDetailFragment extends BaseScrollableFragment<CommunityPostPresenter> {

    @Override
    public void loadData(RemoteDataSource.RemoteResultCallback callback) {
        // The callback comes in untyped and is cast to the typed one the presenter takes; the
        // presenter sends the id as community_id alongside the page params.
        presenter.getCommunityPosts(getArgumentId(), (RemoteDataSource.RemoteResultCallback<PostListEntity, Error>) callback);
    }

    @Override
    public BaseQuickAdapter createAdapter(ArrayList list) {
        return new NoteSampleAdapter(R.layout.item_topic_new, list);
    }

    @Override
    public int getListType() {
        // The type an EventMessage must carry for handleEventMessage to treat it as concerning
        // this list.
        return 2;
    }

    @Override
    protected CommunityPostPresenter createPresenter() {
        return new CommunityPostPresenter(this);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected void onEvent(Object event) {
        // Events that are not EventMessage are ignored.
        if (event instanceof EventMessage) {
            handleEventMessage((EventMessage) event);
        }
    }
}
