/*
 * Hosts a TopicListFragment as a child in fragment_container and, above it, one
 * TopicFilterGroupView for each category the server returns. Categories are fetched once in
 * initData on an IO thread and applied on the main thread; a failed fetch leaves the filter area
 * empty. The ability to refresh, the refresh callback and the page resume, pause and show calls
 * are all passed on to the child list, each behind a null check for when initViews has not run
 * yet. onPageHide passes nothing on.
 */
package com.selsavex.zixun.ui.home.topic.home;


import android.widget.LinearLayout;

import com.selsavex.core.network.callback.NetworkErrorCallback;
import com.selsavex.page.lifecycle.LifecycleListener;
import com.selsavex.zixun.api.ApiService;
import com.selsavex.zixun.model.topic.TopicFilterGroupEntity;
import com.selsavex.zixun.model.topic.TopicFilterItemEntity;
import com.selsavex.zixun.model.topic.TopicFilterListEntity;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.selsavex.zixun.ui.topic.TopicFilterAdapter;
import com.selsavex.zixun.ui.topic.TopicFilterGroupView;
import com.selsavex.zixun.ui.topic.list.TopicListFragment;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The topics channel of the home feed: the server's topic categories, one group of filter chips
 * each, above the topic list without its own pull to refresh, since the feed's pull refreshes it.
 */
public class HomeTopicFragment extends BaseFragment implements HomeFragment.PullRefreshChild, LifecycleListener {

    /**
     * Null until initViews runs; every forwarding method below checks it first.
     */
    private TopicListFragment listFragment;

    public static HomeTopicFragment newInstance() {
        return new HomeTopicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_topic;
    }

    @Override
    protected void initViews() {
        // A list that the container already holds, restored with this fragment, is reused.
        listFragment = (TopicListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // A new list is added only when none was restored, so a recreated fragment does not put a
        // second list into the container.
        if (listFragment == null) {
            listFragment = TopicListFragment.newInstance(false);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
        }
    }

    @Override
    protected void initData() {
        // The subscription is registered with addDisposable; the error callback is empty, so a
        // failed fetch shows no chips and no message.
        addDisposable(ApiService.getApi().getSpecialCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TopicFilterListEntity>() {
                    @Override
                    public void accept(TopicFilterListEntity entity) throws Exception {
                        showFilters(entity.getRecords());
                    }
                }, new NetworkErrorCallback() {
                    @Override
                    public void onError(Error error) {
                    }
                }));
    }

    /**
     * A tapped chip hands every chip, with its selected flag, to the list, which asks for the
     * selected ones, and reloads it from its first page.
     */
    private void showFilters(List<TopicFilterGroupEntity> groups) {
        LinearLayout container = (LinearLayout) findViewById(R.id.filter_container);
        // Collects the chips of every group in server order; the listeners read it only on a tap,
        // when it already holds the items of all groups.
        final List<TopicFilterItemEntity> items = new ArrayList<>();
        for (TopicFilterGroupEntity group : groups) {
            TopicFilterGroupView view = new TopicFilterGroupView(getActivity());
            view.bindGroup(group);
            view.setOnFilterClickListener(new TopicFilterAdapter.OnFilterClickListener() {
                @Override
                public void onFilterClick(TopicFilterItemEntity item) {
                    // The whole list is passed, not only the tapped item, so a tap on one chip
                    // keeps the selections made in other groups.
                    listFragment.setFilterItems(items);
                    listFragment.onRefresh();
                }
            });
            container.addView(view);
            items.addAll(group.getItemList());
        }
    }

    @Override
    public boolean canRefresh() {
        // False until the child list exists, and otherwise whatever the child list answers.
        return listFragment != null && listFragment.canRefresh();
    }

    @Override
    public void setRefreshCallback(HomeFragment.RefreshCallback refreshCallback) {
        if (listFragment != null) {
            listFragment.setRefreshCallback(refreshCallback);
        }
    }

    @Override
    public void onPageResume() {
        if (listFragment != null) {
            listFragment.onPageResume();
        }
    }

    @Override
    public void onPagePause() {
        if (listFragment != null) {
            listFragment.onPagePause();
        }
    }

    @Override
    public void onPageShow() {
        if (listFragment != null) {
            listFragment.onPageShow();
        }
    }

    @Override
    public void onPageHide() {
    }

    @Override
    protected String getPageName() {
        // Page name reported for this channel.
        return "index_topic";
    }
}
