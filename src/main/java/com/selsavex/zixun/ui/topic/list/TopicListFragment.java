/*
 * Paged, pull-to-refresh list of topics, loaded by TopicListPresenter and drawn by
 * TopicListAdapter over the fragment's own topicList. A pull resets pageIndex to 0 and requests
 * the first page, while reaching the end shows the load-more footer and requests the next one.
 * Both paths land in onTopicsLoaded, which replaces, inserts or appends rows and then advances
 * pageIndex. Row taps go back to the presenter to open links, and news taps are also reported to
 * the tracker.
 */
package com.selsavex.zixun.ui.topic.list;

import android.os.Bundle;
import android.view.View;

import com.selsavex.core.EventBus;
import com.selsavex.zixun.event.TopicLoadedEvent;
import com.selsavex.zixun.model.home.topic.TopicEntity;
import com.selsavex.zixun.model.home.topic.TopicNewsEntity;
import com.selsavex.zixun.model.topic.TopicFilterItemEntity;
import com.selsavex.zixun.source.topic.TopicDataSourceProvider;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.home.parent.PullRefreshRecyclerViewFragment;
import com.selsavex.zixun.ui.home.topic.TopicListAdapter;
import com.selsavex.zixun.ui.home.topic.TopicListContract;
import com.selsavex.zixun.ui.home.topic.TopicListPresenter;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicListFragment extends PullRefreshRecyclerViewFragment<TopicListPresenter>
        implements TopicListAdapter.OnTopicClickListener, TopicListContract.TopicListView {


    /**
     * The flag is only kept on the instance here and is applied to the refresh layout later, in
     * initAdapter.
     */
    public static TopicListFragment newInstance(boolean refreshEnable) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.setRefreshEnabled(refreshEnable);
        return fragment;
    }

    private TopicListAdapter adapter;
    private boolean refreshEnabled = true;

    private void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * Number of pages loaded since the last refresh; 0 means the next result replaces the whole
     * list.
     */
    protected int pageIndex = 0;
    /**
     * -1 means no row needs redrawing when the fragment resumes.
     */
    protected int changedPosition = -1;
    private List<TopicEntity> topicList;
    /**
     * Position where refreshed results are inserted when pageIndex is not 0; with the default 0
     * they go to the top.
     */
    protected int insertOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.public_refresh_recycler_layout;
    }

    /**
     * Passes msg to the presenter as its keyword.
     */
    public void showMessage(String msg) {
        this.presenter.setKeyword(msg);
    }

    public void setFilterItems(List<TopicFilterItemEntity> filterItems) {
        ((TopicListPresenter) this.presenter).setFilterItems(filterItems);
    }

    public List<TopicFilterItemEntity> getFilterItems() {
        return ((TopicListPresenter) this.presenter).getFilterItems();
    }

    @Override
    public void onResumeRefresh() {
        super.onResumeRefresh();
        if (changedPosition != -1 && adapter != null) {
            adapter.notifyItemChanged(changedPosition);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicList = new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        hasMore = true;
        this.presenter.loadTopics(true);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new TopicListAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setEnabled(refreshEnabled);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void scrollToTop() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.refreshComplete();
                }
                mRecyclerView.smoothScrollToPosition(0);
                mRefreshLayout.autoRefresh(true);
                mRecyclerView.removeCallbacks(this);
            }
        });
    }

    /**
     * Uses adapter, so initAdapter must have run first; the topicList built in onCreate becomes
     * the list the adapter draws, which is why onTopicsLoaded edits it in place.
     */
    @Override
    protected void initPresenter() {
        adapter.setList(topicList);
        this.presenter = new TopicListPresenter(TopicDataSourceProvider.getInstance(), this);
        this.presenter.start();
    }

    @Override
    public void refreshClick() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onTopicsLoaded(List<TopicEntity> topicList, boolean isRefresh) {
        // Posted for every result, empty or not.
        EventBus.getInstance().post(new TopicLoadedEvent());
        // The refresh spinner or load-more footer is stopped before any early return, so neither
        // keeps running after an empty page.
        if (isRefresh) {
            if (mRefreshLayout != null) {
                mRefreshLayout.refreshComplete();
            }
        } else {
            if (adapter != null) {
                adapter.hideLoadMore();
            }
            if (loadMoreView != null) {
                loadMoreView.setDoneLoading();
            }
        }

        // An empty first page clears the list and shows the empty view if the activity is still
        // alive; an empty later page only marks that there is nothing more to load.
        if (topicList == null || topicList.isEmpty()) {
            if (pageIndex == 0 && getActivity() != null && !getActivity().isFinishing()) {
                this.topicList.clear();
                adapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                hasMore = false;
            }
            return;
        }

        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (isRefresh) {
            if (pageIndex == 0) {
                this.topicList.clear();
                this.topicList.addAll(topicList);
                adapter.setList(this.topicList);
                adapter.notifyDataSetChanged();
            } else {
                // Example: with insertOffset 0 and 5 new topics, rows 0 to 4 are inserted and the
                // old rows shift down by five.
                this.topicList.addAll(insertOffset, topicList);
                adapter.notifyItemRangeInserted(insertOffset, topicList.size());
            }
        } else {
            this.topicList.addAll(topicList);
            // Example: 10 rows are shown and 10 more arrive, so the list grows to 20 and rows 10
            // to 19 are reported as inserted.
            adapter.notifyItemRangeInserted(this.topicList.size() - topicList.size(), topicList.size());
        }
        pageIndex++;
    }

    @Override
    public void showProgress() {
        if (isAdded()) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (isAdded()) {
            ((BaseActivity) getActivity()).hideProgress();
            // Hiding the progress dialog also ends the pull-to-refresh animation.
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        adapter.showLoadMore();
        this.presenter.loadTopics(false);
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void onTopicClick(TopicEntity entity) {
        this.presenter.openTopic(entity.getLink());
    }

    @Override
    public void onNewsClick(final TopicNewsEntity entity) {
        // The click is only tracked when a tracker is present; the news link opens either way.
        if (tracker != null) {
            final ObjectInfo info = new ObjectInfo();
            info.put("action_object_id", entity.getId());
            info.put("action_object_type", "topic");
            tracker.trackEvent("topic_list_click", getPageName(), info);
        }
        this.presenter.openNews(entity.getLink());
    }

    @Override
    protected String getPageName() {
        return "page_topic_list";
    }

}
