/*
 * Shows a paged, sortable list of videos with banners, topics, recommended people and special
 * entries mixed in. initData builds the request maps, creates the presenter, and fires banner,
 * topic, recommended-people and specials requests. Each specials reply, success or failure, then
 * triggers loadVideoList, so every page, load-more pages included, is preceded by a specials
 * request. Page replies append to videoList, attach the specials fetched just before, and
 * recompute item types for the whole list. sortGeneration, pageIndex and pageSize are shared
 * across these callbacks, and a reply is dropped when the sort changed after its request was sent.
 */
package com.selsavex.zixun.ui.video;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsavex.common.pullrefresh.PullRefreshHandler;
import com.selsavex.common.pullrefresh.PullToRefreshLayout;
import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.event.GoToTopEvent;
import com.selsavex.zixun.event.login.LoginEvent;
import com.selsavex.zixun.model.video.VideoBannerEntity;
import com.selsavex.zixun.model.video.VideoBannerResult;
import com.selsavex.zixun.model.video.VideoListEntity;
import com.selsavex.zixun.model.video.VideoListResult;
import com.selsavex.zixun.model.video.VideoRecommendManEntity;
import com.selsavex.zixun.model.video.VideoRecommendManResult;
import com.selsavex.zixun.model.video.VideoSpeciaEntity;
import com.selsavex.zixun.model.video.VideoSpeciaResult;
import com.selsavex.zixun.model.video.VideoTopicResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.home.HomeFragment;
import com.selsavex.zixun.ui.home.parent.BaseListFragment;
import com.selsavex.zixun.ui.video.adapter.VideoListAdapter;
import com.selsavex.zixun.ui.video.presenter.VideoContract;
import com.selsavex.zixun.ui.video.presenter.VideoPresenter;
import com.selsavex.zixun.widget.jia.JiaLoadingView;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListFragment extends BaseListFragment<VideoPresenter> implements HomeFragment.PullRefreshChild, VideoContract.VideoView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.refresh_layout)
    PullToRefreshLayoutCommon mRefreshLayout;
    private VideoListAdapter adapter;
    /**
     * Backing list passed to the adapter; loaded pages are appended here, and positions in it
     * decide each item's type.
     */
    List<VideoListEntity> videoList = new ArrayList<>();
    List<VideoBannerEntity> banners;
    private String pageTag;
    private List<VideoSpeciaEntity> specialEntities;
    /**
     * Holds only the latest page; its entities are the same objects that get added to videoList,
     * so specials set on them show up in the list.
     */
    List<VideoListEntity> pageVideos = new ArrayList<>();
    HashMap<String, Object> listParams;
    HashMap<String, Object> specialParams;
    boolean hotSort;
    /**
     * Index of the next page to request; it advances only after a non-empty page reply.
     */
    int pageIndex;
    /**
     * Used as the page_size of the specials request, not of the video list, which always asks for
     * 10.
     */
    int pageSize;
    /**
     * Set by the home screen and cleared once its finishRefresh has been called.
     */
    private HomeFragment.RefreshCallback refreshCallback;
    /**
     * Advanced on every sort switch; replies to requests made under an older value are ignored.
     */
    private int sortGeneration;

    /**
     * Switching tabs changes the sort key and ignores replies to requests made under the previous
     * sort. Running it in a post lets a refresh that is still
     * in progress finish before the list scrolls to the top and a new refresh starts.
     */
    @OnClick({R.id.tv_hot, R.id.tv_time})
    void filterClick(View v) {
        // Tapping tv_hot sets hot_desc and tapping tv_time sets time_desc; the increment below
        // makes every pending specials or list callback see a stale generation and return early.
        hotSort = v.getId() == R.id.tv_hot;
        listParams.put("sort", hotSort ? "hot_desc" : "time_desc");
        sortGeneration++;
        updateTabStyle(hotSort);
        if (mRecyclerView != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Ends any refresh still showing, so that autoRefresh below can start a fresh
                    // one.
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.refreshComplete();
                    }
                    if (mRecyclerView.canScrollVertically(-1)) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                    mRefreshLayout.autoRefresh();
                    // Drops any other queued copy of this runnable from the view's message queue.
                    mRecyclerView.removeCallbacks(this);
                }
            });
        }
    }

    /**
     * The tag is stored for getPageName; with a null or empty tag the page name falls back to
     * page_video_list.
     */
    public static VideoListFragment newInstance(String videoTag) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.setPageTag(videoTag);
        return fragment;
    }


    private void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    @Override
    public void refreshData() {
        // Restarts from the first page with one special per request; the specials reply then loads
        // page 0, which clears the adapter data.
        pageIndex = 0;
        pageSize = 1;
        loadRecommendMen();
        loadSpecials();
    }

    @Override
    protected PullToRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected View getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_video_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Hot is the default tab, matching the hot_desc sort set in initHotParams.
        hotSort = true;
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(10);
        initAdapter();

    }

    private void initHotParams() {
        listParams = new HashMap<>();
        listParams.put("sort", "hot_desc");
        // pageIndex is written again before every list request, so this value only seeds the map.
        listParams.put("page_index", pageIndex);
        listParams.put("page_size", 10);
    }

    private void initSpecialParams() {
        pageSize = 1;
        specialParams = new HashMap<>();
        specialParams.put("page_size", pageSize);
    }

    @Override
    protected void initData() {
        // The maps must exist before the loaders run, because loadSpecials and loadVideoList write
        // into them.
        initHotParams();
        initSpecialParams();
        this.mPresenter = new VideoPresenter(this);
        mPresenter.getVideoBanner(new RemoteDataSource.RemoteResultCallback<VideoBannerResult, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {

            }

            @Override
            public void onRemoteResultSuccess(VideoBannerResult result) {
                // A missing or empty banner list leaves the adapter's banners as they were;
                // failures are ignored.
                if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                    banners = result.getRecords();
                    adapter.setBannerList(banners);
                }
            }
        });
        loadTopics();
        loadRecommendMen();
        loadSpecials();
    }


    private void loadRecommendMen() {
        mPresenter.getRecommendMen(new RemoteDataSource.RemoteResultCallback<VideoRecommendManResult, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {

            }

            @Override
            public void onRemoteResultSuccess(VideoRecommendManResult result) {
                if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                    List<VideoRecommendManEntity> recommendMenList = result.getRecords();
                    adapter.setRecommendMenList(recommendMenList);
                }
            }
        });
    }


    // Attaches special entries to every fifth video of the loaded page.
    private void bindSpecials(List<VideoListEntity> videos, List<VideoSpeciaEntity> specials) {
        // Nothing is attached when either list is null or empty, but specialEntities is still
        // cleared. For pages 0 to 3 with 10 videos, only serial 5 (index 4) matches, because
        // serial 10 is excluded, and it gets the first special.
        if (specials != null && specials.size() > 0 && videos != null && videos.size() > 0) {
            if (pageIndex <= 3) {
                int specialSize = specials.size();
                for (int index = 0; index < videos.size(); index++) {
                    int serialNo = index + 1;
                    if (serialNo % 5 == 0 && serialNo % 10 != 0) {
                        if (specialSize > 0) {
                            VideoListEntity videoListEntity = videos.get(index);
                            videoListEntity.setSpeciaEntity(specials.get(0));
                        }
                    }
                }
            } else {
                // From page 4 on, every fifth serial takes the next special in order until they
                // run out: with 10 videos and 2 specials, index 4 gets the first and index 9 gets
                // the second.
                int specialSize = specials.size();
                int currentSpecialIndex = 0;
                for (int index = 0; index < videos.size(); index++) {
                    int serialNo = index + 1;
                    if (serialNo % 5 == 0) {
                        if (currentSpecialIndex < specialSize) {
                            VideoListEntity videoListEntity = videos.get(index);
                            videoListEntity.setSpeciaEntity(specials.get(currentSpecialIndex));
                            currentSpecialIndex++;
                        }
                    }
                }
            }
        }
        // Cleared so that the next page uses only the specials fetched by its own preceding
        // request.
        specialEntities = null;
    }


    @Override
    protected void onEvent(Object event) {
        if (event instanceof GoToTopEvent) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        } else if (event instanceof LoginEvent) {
            // Only a logout triggers a reload; a login event whose isLogin is true is ignored.
            boolean logout = !((LoginEvent) event).isLogin();
            if (logout) {
                refreshData();
            }
        }
    }

    private void loadTopics() {
        // Topics use a fixed first page of six and are loaded once from initData, not on refresh.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", 0);
        params.put("page_size", 6);
        mPresenter.getVideoTopics(params, new RemoteDataSource.RemoteResultCallback<VideoTopicResult, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {

            }

            @Override
            public void onRemoteResultSuccess(VideoTopicResult result) {
                if (result.getRecords() != null && result.getRecords().size() > 0) {
                    adapter.setTopicList(result.getRecords());
                }
            }
        });
    }



    private void loadSpecials() {
        // page_size comes from the last list reply: 1 until videoList held 30 items, then 2.
        specialParams.put("page_size", pageSize);
        // Captured so that replies arriving after a sort switch can be recognised and dropped.
        final int generation = sortGeneration;
        mPresenter.getVideoSpecials(specialParams, new RemoteDataSource.RemoteResultCallback<VideoSpeciaResult, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {
                if (generation != sortGeneration) {
                    return;
                }
                // A failed specials request still loads the page, just without specials.
                loadVideoList();
            }

            @Override
            public void onRemoteResultSuccess(VideoSpeciaResult result) {
                if (generation != sortGeneration) {
                    return;
                }
                // The pull indicator is ended here, once specials have answered and before the
                // list request goes out.
                if (mRefreshLayout != null) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.refreshComplete();
                    }
                }
                if (result.getRecords() != null && !result.getRecords().isEmpty()) {
                    specialEntities = result.getRecords();
                }
                loadVideoList();
            }
        });
    }

    /**
     * Types depend only on absolute position in videoList, so the whole list is recomputed after
     * each append. Index 0 gets 4, index 2 gets 1, other indexes whose serial is a multiple of 5
     * get 2 or 3, and everything else gets 0.
     */
    private void assignItemTypes() {
        for (int index = 0; index < videoList.size(); index++) {
            VideoListEntity videoListEntity = videoList.get(index);
            if (index == 0) {
                videoListEntity.setItemType(4);
            } else if (index == 2) {
                videoListEntity.setItemType(1);
            } else {
                int serialNo = index + 1;
                if (serialNo % 5 == 0) {
                    // Up to index 30 the fifth and tenth slots alternate: index 4 gets 2, index 9
                    // gets 3, and index 29 (serial 30) gets 3. Beyond that, index 34 and index 39
                    // both get 2.
                    if (index <= 30) {
                        if (serialNo % 10 != 0) {
                            videoListEntity.setItemType(2);
                        }else {
                            videoListEntity.setItemType(3);
                        }
                    } else {
                        videoListEntity.setItemType(2);
                    }
                } else {
                    videoListEntity.setItemType(0);
                }
            }
        }
    }

    private void loadVideoList() {
        listParams.put("page_index", pageIndex);
        final int generation = sortGeneration;
        mPresenter.getVideoList(listParams, new RemoteDataSource.RemoteResultCallback<VideoListResult, Error>() {
            @Override
            public void onRemoteResultFail(Error error) {
                if (generation != sortGeneration) {
                    return;
                }
                // Every loading indicator is closed so the user can retry, and load-more is marked
                // as failed.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.refreshComplete();
                }
                finishLoading();
                finishHomeRefresh();
                adapter.loadMoreComplete();
                adapter.loadMoreFail();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRemoteResultSuccess(VideoListResult result) {
                if (generation != sortGeneration) {
                    return;
                }
                finishLoading();
                finishHomeRefresh();
                adapter.loadMoreComplete();
                if (result.getRecords() == null || result.getRecords().isEmpty()) {
                    // An empty first page shows the empty layout; on any page load-more is ended
                    // and pageIndex stays where it is.
                    if (pageIndex == 0) {
                        adapter.setEmptyView(R.layout.layout_common_empty_page);
                    }
                    adapter.loadMoreEnd();
                    return;
                } else {
                    pageVideos.clear();
                    pageVideos.addAll(result.getRecords());
                    // The first page replaces whatever the adapter held and turns on load-more,
                    // which initAdapter left off.
                    if (pageIndex == 0) {
                        adapter.setEnableLoadMore(true);
                        adapter.getData().clear();
                    }
                    // Runs before the append, so specials on these entities are already set when
                    // they join videoList.
                    bindSpecials(pageVideos, specialEntities);
                    // The count is taken before this page is added: with 20 items loaded the next
                    // specials request asks for 1, with 30 it asks for 2.
                    if (videoList.size() < 30) {
                        pageSize = 1;
                    } else {
                        pageSize = 2;
                    }
                    adapter.loadMoreComplete();
                    videoList.addAll(result.getRecords());
                    assignItemTypes();
                    adapter.notifyDataSetChanged();
                }
                pageIndex++;
            }
        });
    }

    private void updateTabStyle(boolean isHot) {
        if (isHot) {
            tvTime.setSelected(false);
            tvHot.setSelected(true);
            tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvTime.setSelected(true);
            tvHot.setSelected(false);
            tvTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void initAdapter() {
        adapter = new VideoListAdapter(videoList);
        updateTabStyle(hotSort);
        // A loading view stands in as the empty view until an empty first page replaces it.
        adapter.setEmptyView(new JiaLoadingView(getActivity()));
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more and the refresh layout start disabled; load-more is turned on by the first
        // non-empty page.
        adapter.setEnableLoadMore(false);
        mRefreshLayout.setEnabled(false);
        // Each load-more goes through loadSpecials first, which then requests the next page.
        adapter.setOnLoadMoreListener(() -> loadSpecials(), mRecyclerView);
    }

    @Override
    protected String getPageName() {
        if (!TextUtils.isEmpty(pageTag)) {
            return pageTag;
        }
        return "page_video_list";
    }


    @Override
    public boolean canRefresh() {
        // True only when the recycler view is bound and PullRefreshHandler reports that it cannot
        // scroll further up.
        return mRecyclerView != null && !PullRefreshHandler.canChildScrollUp(mRecyclerView);
    }

    /**
     * The callback is kept until the first page has answered, which ends the home refresh.
     */
    @Override
    public void setRefreshCallback(HomeFragment.RefreshCallback callback) {
        refreshCallback = callback;
        refreshData();
    }

    private void finishHomeRefresh() {
        // The null check and reset mean finishRefresh is called at most once per callback, however
        // many page replies follow.
        if (refreshCallback != null) {
            refreshCallback.finishRefresh();
            refreshCallback = null;
        }
    }
}
