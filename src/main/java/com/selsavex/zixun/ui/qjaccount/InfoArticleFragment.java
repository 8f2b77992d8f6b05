/*
 * Shows one user's articles as a paged vertical list, ten items per request. onCreateView reads
 * the user id from the arguments, builds the RecyclerView and its adapter over the shared articles
 * list, then asks the presenter for page 0. The adapter's load-more listener asks for each later
 * page through the same loadArticles path. A successful response posts the total record count on
 * the EventBus, replaces the list for the first page or appends for later ones, and advances
 * pageIndex. An empty result shows a placeholder whose link opens RaidersStageActivity, and
 * tapping a row opens either VideoDetailActivity or the item's link.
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
import com.selsavex.zixun.model.article.ArticleEntity;
import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.qjaccount.event.ArticleCountEvent;
import com.selsavex.zixun.ui.raiders.RaidersStageActivity;
import com.selsavex.zixun.ui.video.VideoDetailActivity;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.selsavex.zixun.util.CountFormatter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class InfoArticleFragment extends Fragment implements View.OnClickListener, InfoContract.InfoFragmentListener {
    String userId;

    /**
     * Built once by getAdapter over the articles list; handleResult and showEmptyView both use it,
     * so it must exist before the first response arrives.
     */
    BaseQuickAdapter adapter;

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter: page 0 replaces its contents, later pages append to it, and the
     * adapter is notified after each change.
     */
    List<ArticleEntity> articles = new ArrayList<>();
    /**
     * Page to ask for next, starting at 0 and read by buildParams when a request is made; it rises
     * by one on every response whose status is "success", including an empty one, so after pages 0
     * and 1 succeed the next request sends 2.
     */
    int pageIndex;
    private InfoQuestionPresenter presenter;
    
    /**
     * A single map reused by every request; buildParams overwrites its three keys each time.
     */
    private HashMap<String, Object> params;

    public static InfoArticleFragment newInstance(String userId) {
        InfoArticleFragment f = new InfoArticleFragment();
        Bundle b = new Bundle();
        b.putString("user_id", userId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS tracing calls bracket the view setup, and the same begin/end pattern wraps the
        // super calls in onResume, onStart and onCreate below.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoArticleFragment");
        // The presenter must exist and initRecyclerView must run before loadArticles, because the
        // request goes through the presenter and its callback uses the adapter.
        presenter = new InfoQuestionPresenter(this);
        userId = getArguments().getString("user_id");
        rootView = inflater.inflate(R.layout.fragment_info_post, container, false);
        initRecyclerView(rootView);

        loadArticles();

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), container, "com.selsavex.zixun.ui.qjaccount.InfoArticleFragment");
        return rootView;
    }
    
    private void loadArticles(){
        presenter.loadArticles(buildParams(), new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object result) {
                handleError((Error) result);
            }

            @Override
            public void onRemoteResultSuccess(Object result) {
                handleResult((ArticleListEntity) result);
            }

            // A null entity only shows the empty view; a status other than "success" leaves the
            // list and pageIndex untouched and falls through to the empty check at the end.
            public void handleResult(ArticleListEntity articleListEntity) {
                hideProgress();
                // Ends the adapter's current load-more state whatever the outcome below.
                adapter.loadMoreComplete();
                if (articleListEntity == null) {
                    showEmptyView();
                    return;
                }

                if (articleListEntity.getStatus().equals("success")) {

                    // The total count is sent again with every successful page, not only the
                    // first.
                    ArticleCountEvent event = new ArticleCountEvent(articleListEntity.getTotalRecords());
                    EventBus.getInstance().post(event);

                    List<ArticleEntity> mHomeNewsItems = articleListEntity.getArticleList();
                    // First page: an empty result clears the list and shows the placeholder,
                    // otherwise the list is replaced; pageIndex becomes 1 either way.
                    if (pageIndex == 0) {
                        pageIndex++;
                        // 第一页
                        if (mHomeNewsItems == null || mHomeNewsItems.isEmpty()) {
                            articles.clear();
                            showEmptyView();
                            return;
                        }
                        articles.clear();
                        articles.addAll(mHomeNewsItems);

                        adapter.notifyDataSetChanged();
                    } else {
                        // Later pages: an empty page calls loadMoreEnd instead of appending
                        // anything.
                        pageIndex++;
                        if (mHomeNewsItems == null || mHomeNewsItems.isEmpty()) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        // 第二页开始
                        articles.addAll(mHomeNewsItems);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Only a non-success status reaches this point with an empty list, since both
                // empty-page branches return earlier.
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                }

            }

            // Failure path: ends the loading state and shows a short toast; pageIndex is
            // unchanged, so the next load-more requests the same page again.
            public void handleError(Error error) {
                hideProgress();
                adapter.loadMoreComplete();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the same map instance every call, with page_index from the current pageIndex, a
     * fixed page_size of 10 and the user id.
     */
    private HashMap buildParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        params.put("user_id", userId);
        return params;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
    /**
     * Does nothing once detached, since inflating needs the activity; the placeholder's go_list
     * link is routed to this fragment's onClick.
     */
    private void showEmptyView() {
        if (getActivity() == null) {
            return;
        }
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_info_empty, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.go_list);
        tv.setText("装修攻略 >");
        tv.setOnClickListener(InfoArticleFragment.this);
        adapter.setEmptyView(emptyView);
    }

    private void initRecyclerView(View view) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView =
                (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(getAdapter());
    }
    
    /**
     * Creates the adapter only on the first call but sets the load-more listener on every call,
     * bound to recyclerView; initRecyclerView assigns recyclerView before calling this so the
     * listener gets the real view.
     */
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<ArticleEntity, BaseViewHolder>(R.layout.item_info_artical,articles) {
                @Override
                protected void convert(BaseViewHolder helper, ArticleEntity item) {
                    // entityType is captured by the click listener below, so each row's click uses
                    // the type of the item bound to it.
                    int entityType = item.getEntityType();
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_time, item.getFormatTime());
                    helper.setText(R.id.tv_count, "阅读" + CountFormatter.format(item.getViewCount()));
                    helper.<JiaSimpleDraweeView>getView(R.id.img).setImageUrl(item.getImg());
                    // Type 5 rows show the img_video marker and every other type hides it, which
                    // also resets a recycled row.
                    if (entityType == 5) {
                        helper.setVisible(R.id.img_video,true);
                    } else {
                        helper.setVisible(R.id.img_video,false);
                    }
                    
                    // A new listener is set at each bind so a recycled row opens the item it
                    // currently shows: type 5 opens VideoDetailActivity with the id as a string,
                    // others go to WebNavigator with the item's link.
                    helper.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (entityType == 5) {
                                InfoArticleFragment.this.startActivity(VideoDetailActivity.newIntent(InfoArticleFragment.this.getContext(), String.valueOf(item.getId())));
                            } else {
                                WebNavigator.open(InfoArticleFragment.this.getContext(), item.getLink());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    
                }
            };
        }
        adapter.setOnLoadMoreListener(() -> {
            loadArticles();
        }, recyclerView);
        return adapter;
    }

    /**
     * Only the empty view's go_list link is handled; other ids pass through with no action.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.go_list:
                startActivity(RaidersStageActivity.newIntent(getContext()));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the view was never created, hence the check.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoArticleFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoArticleFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoArticleFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoArticleFragment");
    }
}
