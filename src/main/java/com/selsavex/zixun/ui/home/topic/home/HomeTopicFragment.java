package com.selsavex.zixun.ui.home.topic.home;


import com.selsavex.page.lifecycle.LifecycleListener;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.selsavex.zixun.ui.topic.list.TopicListFragment;
import com.qjzx.o2o.R;

/**
 * The topics channel of the home feed: the topic list without its own pull to refresh, since the
 * feed's pull refreshes it.
 */
public class HomeTopicFragment extends BaseFragment implements HomeFragment.PullRefreshChild, LifecycleListener {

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
        listFragment = TopicListFragment.newInstance(false);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean canRefresh() {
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
        return "index_topic";
    }
}
