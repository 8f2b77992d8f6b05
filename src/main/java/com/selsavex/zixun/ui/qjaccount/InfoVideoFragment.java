/*
 * Shows one user's videos as a paged list. On view creation it reads the user id from the
 * arguments, builds the list and asks the presenter for page 0. Each successful response either
 * replaces the shared articles list (first page) or appends to it, posts the total record count on
 * the event bus and advances pageIndex. Scrolling to the end runs the same loadData for the next
 * page. A row click goes through InfoVideoClickListener back to onVideoItemClick, and the empty
 * view links to the general video list; lifecycle overrides wrap their super calls in
 * instrumentation hooks.
 */
package com.selsavex.zixun.ui.qjaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.util.CountFormatter;
import com.selsavex.zixun.model.article.ArticleEntity;
import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.ui.qjaccount.event.CountEvent;
import com.selsavex.zixun.ui.video.VideoDetailActivity;
import com.selsavex.zixun.ui.video.VideoListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 视频列表页面
 */

@NBSInstrumented
public class InfoVideoFragment extends Fragment implements View.OnClickListener, InfoContract.InfoFragmentListener {
    private View rootView;
    private InfoQuestionPresenter presenter;
    /**
     * The adapter renders the articles list directly, so rows change by mutating articles and then
     * notifying the adapter.
     */
    BaseQuickAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<ArticleEntity> articles = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Next page to request. It starts at 0 and is incremented after every successful response,
     * even an empty one, so only the first response takes the replace path.
     */
    int pageIndex;
    String userId;

    /**
     * Stores the user id under "user_id", which onCreateView reads back from the arguments.
     */
    public static InfoVideoFragment newInstance(String userId) {
        InfoVideoFragment fragment = new InfoVideoFragment();
        Bundle data = new Bundle();
        data.putString("user_id", userId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoVideoFragment");
        // The presenter and userId are set before loadData runs, because building the request
        // reads userId and the request goes through the presenter.
        presenter = new InfoQuestionPresenter(this);
        userId = getArguments().getString("user_id");
        rootView = inflater.inflate(R.layout.fragment_info_post, container, false);
        // The adapter must exist before loadData, because both callbacks call adapter methods.
        initRecyclerView(rootView);
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), container,
                "com.selsavex.zixun.ui.qjaccount.InfoVideoFragment");
        return rootView;
    }

    private void loadData() {
        presenter.loadVideos(buildRequestParams(), new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultSuccess(Object object) {
                handleArticles((ArticleListEntity) object);
            }

            // Example: with pageIndex 0 and 10 items, the list is replaced and pageIndex becomes
            // 1. A later call with pageIndex 1 and no items ends load-more and sets pageIndex to
            // 2. A null response or an empty first page shows the empty view.
            public void handleArticles(ArticleListEntity articleListEntity) {
                hideProgress();
                // Load-more is marked complete first, so the footer stops on every path, including
                // the null and non-success ones.
                adapter.loadMoreComplete();
                if (articleListEntity == null) {
                    showEmptyView();
                    return;
                }
                if (articleListEntity.getStatus().equals("success")) {
                    // The total is posted on every successful page, not only the first, so
                    // listeners get the count again with each page.
                    EventBus.getInstance().post(new CountEvent(articleListEntity.getTotalRecords()));

                    List<ArticleEntity> tmpList = articleListEntity.getArticleList();
                    if (pageIndex == 0) {
                        pageIndex++;
                        if (tmpList == null || tmpList.isEmpty()) {
                            articles.clear();
                            showEmptyView();
                            return;
                        }
                        articles.clear();
                        articles.addAll(tmpList);
                        adapter.notifyDataSetChanged();
                    } else {
                        pageIndex++;
                        if (tmpList == null || tmpList.isEmpty()) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        articles.addAll(tmpList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Also reached when the status is not success; in that case the empty view appears
                // only if nothing has loaded yet.
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                }
            }


            @Override
            public void onRemoteResultFail(Object object) {
                handleError((Error) object);
            }

            // A failure leaves pageIndex and the list untouched, so the next load-more asks for
            // the same page again.
            public void handleError(Error error) {
                hideProgress();
                adapter.loadMoreComplete();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Kept across requests; each build overwrites its three keys with the current values.
     */
    private HashMap<String, Object> requestParams;

    /**
     * Example: after two successful pages it holds page_index 2, page_size 10 and the stored
     * user_id.
     */
    private HashMap buildRequestParams() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.put("page_index", pageIndex);
        requestParams.put("page_size", 10);
        requestParams.put("user_id", userId);
        return requestParams;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Returns early when detached, since inflation needs the activity as context. The link in the
     * empty view uses this fragment as its click handler, which routes go_list to the video list
     * screen.
     */
    private void showEmptyView() {
        if (getActivity() == null) {
            return;
        }
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_info_empty, null);
        TextView goListView = (TextView) emptyView.findViewById(R.id.go_list);
        goListView.setOnClickListener(this);
        goListView.setText("看视频学装修 >");
        adapter.setEmptyView(emptyView);
    }

    /**
     * recyclerView is assigned before getAdapter runs, so the load-more listener is attached to
     * this view.
     */
    private void initRecyclerView(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Creates the adapter over articles only once, but sets the load-more listener on every call,
     * pointing it at the current recyclerView.
     */
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<ArticleEntity, BaseViewHolder>(R.layout.item_info_video, articles) {
                @Override
                protected void convert(BaseViewHolder helper, ArticleEntity item) {
                    bindArticle(helper, item);
                }

                protected void bindArticle(BaseViewHolder helper, ArticleEntity item) {
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_time, item.getFormatTime());
                    helper.setText(R.id.tv_count, "阅读 " + CountFormatter.format(item.getViewCount()));
                    ((JiaSimpleDraweeView) helper.getView(R.id.img)).setImageUrl(item.getImg());
                    int contentType = item.getEntityType();
                    // Each bind creates a new listener that captures this item's entity type and
                    // article, so a recycled row opens the item it currently shows.
                    helper.getView(R.id.parent).setOnClickListener(new InfoVideoClickListener(InfoVideoFragment.this, contentType, item));
                }
            };
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);
        return adapter;
    }

    // Entity type 5 opens the native video page, anything else opens its link
    void onVideoItemClick(int contentType, ArticleEntity item, View view) {
        if (contentType == 5) {
            startActivity(VideoDetailActivity.newIntent(getContext(), String.valueOf(item.getId())));
        } else {
            WebNavigator.open(getContext(), item.getLink());
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the empty view's go_list link is handled; other ids fall through to the exit hook.
        switch (v.getId()) {
            case R.id.go_list:
                startActivity(VideoListActivity.newIntent(getContext()));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if onCreateView never ran, since that is where it is built.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selsavex.zixun.ui.qjaccount.InfoVideoFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoVideoFragment");
    }
}
