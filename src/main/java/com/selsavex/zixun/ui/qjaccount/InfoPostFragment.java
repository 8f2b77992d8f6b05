/*
 * Shows one user's forum posts as a paged list, ten per request, using PostListAdapter bound to
 * the RecyclerView. onCreateView reads the user id, creates the presenter, binds the adapter over
 * the shared posts list, requests page 0 and then installs the load-more listener, which requests
 * later pages through loadPosts. On a "success" response the total record count is posted on the
 * EventBus as a PostCountEvent, the first page replaces the list, later pages append, and
 * pageIndex advances. An empty first page shows a placeholder whose link opens ForumActivity;
 * tapping a post opens PostDetailActivity for its id.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.core.EventBus;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.community.ForumActivity;
import com.selsavex.zixun.ui.home.quanzi.adapter.PostListAdapter;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.ui.qjaccount.event.PostCountEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class InfoPostFragment extends Fragment implements View.OnClickListener, InfoContract.InfoFragmentListener {
    String userId;

    private BaseQuickAdapter adapter;

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Next page to request; rises by one on each "success" response, empty or not, and stays put
     * on failure so the same page is asked for again.
     */
    int pageIndex = 0;
    /**
     * The list the adapter was built on; the item-click handler indexes into it by position, so it
     * must match what the adapter shows.
     */
    List<PostItemBean> posts = new ArrayList<>();
    InfoQuestionPresenter presenter;
    /**
     * One map shared by all requests and refreshed by buildParams before each.
     */
    HashMap<String, Object> params;

    public static InfoPostFragment newInstance(String userId) {
        InfoPostFragment f = new InfoPostFragment();
        Bundle b = new Bundle();
        b.putString("user_id", userId);
        f.setArguments(b);
        return f;
    }


    /**
     * Returns early once detached; otherwise sets the placeholder's go_list text and sends its
     * click to onClick, which opens ForumActivity.
     */
    private void showEmptyView() {
        if (getActivity() == null) {
            return;
        }
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_info_empty, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.go_list);
        tv.setText("看帖子 >");
        tv.setOnClickListener(InfoPostFragment.this);
        adapter.setEmptyView(emptyView);
    }

    private void initRecyclerView(View view) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView =
                (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(llm);

        // A new adapter is made each time the view is created, over the same posts list;
        // bindToRecyclerView attaches it to the list view.
        adapter = new PostListAdapter(posts);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, and posts is its data list, so the id read here
                // belongs to the tapped row.
                startActivity(PostDetailActivity.buildIntent(getContext(), posts.get(position).getId()));
            }
        });
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS tracing calls bracket the view setup; the other lifecycle methods below wrap
        // their super calls the same way.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoPostFragment");
        userId = getArguments().getString("user_id");
        presenter = new InfoQuestionPresenter(this);
        rootView = inflater.inflate(R.layout.fragment_info_post, container, false);
        // initRecyclerView must run first, because it creates the adapter that both the loadPosts
        // callback and initLoadMore use.
        initRecyclerView(rootView);
        loadPosts();
        initLoadMore();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), container, "com.selsavex.zixun.ui.qjaccount.InfoPostFragment");
        return rootView;
    }
    
    /**
     * Each load-more request goes through loadPosts, which sends the current pageIndex.
     */
    private void initLoadMore(){
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPosts();
            }
        });
    }

    /**
     * Same map each call, with page_index from pageIndex, page_size 10 and user_id.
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

    private void loadPosts() {
        presenter.loadPosts(buildParams(), new RemoteDataSource.RemoteResultCallback() {
            @Override
            public void onRemoteResultFail(Object result) {
                handleError((Error) result);
            }

            @Override
            public void onRemoteResultSuccess(Object result) {
                handleResult((PostListEntity) result);
            }

            // A null entity shows the placeholder and a non-success status changes nothing; page 0
            // replaces the list and later pages append. Example: page 0 with 10 posts leaves 10
            // posts and pageIndex 1; an empty page 1 then calls loadMoreEnd and pageIndex becomes
            // 2.
            public void handleResult(PostListEntity postListEntity) {
                hideProgress();
                adapter.loadMoreComplete();
                if (postListEntity == null) {
                    showEmptyView();
                    return;
                }

                if (postListEntity.getStatus().equals("success")) {
                    EventBus.getInstance().post(new PostCountEvent(postListEntity.getTotalRecords()));

                    List<PostItemBean> mHomeNewsItems = postListEntity.getRecords();
                    if (pageIndex == 0) {
                        pageIndex++;
                        // 第一页
                        if (mHomeNewsItems == null || mHomeNewsItems.isEmpty()) {
                            posts.clear();
                            showEmptyView();
                            return;
                        }
                        posts.clear();
                        posts.addAll(mHomeNewsItems);

                        adapter.notifyDataSetChanged();
                    } else {
                        pageIndex++;
                        if (mHomeNewsItems == null || mHomeNewsItems.isEmpty()) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        // 第二页开始
                        posts.addAll(mHomeNewsItems);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Only a non-success status reaches this with an empty list, since both empty-page
                // branches return earlier.
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                }

            }

            // Failure only ends the loading state; no message is shown and pageIndex is unchanged.
            public void handleError(Error error) {
                hideProgress();
                adapter.loadMoreComplete();
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.go_list:
                startActivity(ForumActivity.newIntent(getContext()));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when the view, and so the presenter, was never created.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoPostFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoPostFragment");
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
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoPostFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.selsavex.zixun.ui.qjaccount.InfoPostFragment");
    }
}
