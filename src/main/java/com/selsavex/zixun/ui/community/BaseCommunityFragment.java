package com.selsavex.zixun.ui.community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.event.EventMessage;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.post.PostListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.post.PostDetailActivity;
import com.selsavex.zixun.widget.recycler.CommonLoadMoreView;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A paged list of forum posts, ten a page; a tap opens the post. Subclasses say where the pages
 * come from
 * ({@link #loadData}), how a row looks ({@link #createAdapter}) and which published posts concern
 * them ({@link #getListType()}, compared with the type of an {@link EventMessage}).
 */
public abstract class BaseCommunityFragment<T extends BasePresenter> extends BaseFragment<T> {

    protected static final String EXTRA_ID = "extra_id";
    protected static final int PAGE_SIZE = 10;

    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected ArrayList<PostItemBean> dataList = new ArrayList<>();
    /**
     * The page the next request asks for; it moves on only when a page has arrived.
     */
    protected int pageIndex = 0;

    private final RemoteDataSource.RemoteResultCallback<PostListEntity, Error> pageCallback = new RemoteDataSource.RemoteResultCallback<PostListEntity, Error>() {
        @Override
        public void onRemoteResultSuccess(PostListEntity entity) {
            showPage(entity);
        }

        @Override
        public void onRemoteResultFail(Error error) {
            if (adapter != null) {
                adapter.loadMoreFail();
            }
            ToastUtils.show("网络异常");
        }
    };

    public abstract void loadData(RemoteDataSource.RemoteResultCallback callback);

    public abstract BaseQuickAdapter createAdapter(ArrayList list);

    public abstract int getListType();

    protected abstract T createPresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setupRecyclerView();
        adapter = createAdapter(dataList);
        adapter.setLoadMoreView(new CommonLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Object item = quickAdapter.getItem(position);
                if (item instanceof PostItemBean) {
                    onPostClick((PostItemBean) item);
                }
            }
        });
        adapter.bindToRecyclerView(recyclerView);
    }

    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        presenter = createPresenter();
        refresh();
    }

    /**
     * Loads the list again from its first page.
     */
    public void refresh() {
        pageIndex = 0;
        loadPage();
    }

    private void loadPage() {
        loadData(pageCallback);
    }

    private void showPage(PostListEntity entity) {
        if (adapter == null) {
            return;
        }
        if (pageIndex == 0) {
            dataList.clear();
            adapter.setEmptyView(R.layout.layout_common_empty_page);
        }
        if (entity.getRecords() != null && !entity.getRecords().isEmpty()) {
            dataList.addAll(entity.getRecords());
            adapter.notifyDataSetChanged();
            pageIndex++;
            adapter.setEnableLoadMore(true);
            adapter.loadMoreComplete();
            if (dataList.size() >= entity.getTotalRecords()) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.notifyDataSetChanged();
            adapter.loadMoreEnd();
        }
    }

    /**
     * The request params of the next page: page_index and page_size.
     */
    public HashMap<String, Object> getPageParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", PAGE_SIZE);
        return params;
    }

    /**
     * The id this list was opened for, from the arguments' "extra_id".
     */
    protected String getArgumentId() {
        return getArguments() == null ? null : getArguments().getString(EXTRA_ID);
    }

    /**
     * A post published from this list's place shows at the top: the list loads again.
     */
    protected void handleEventMessage(EventMessage message) {
        if (message.getType() == getListType()) {
            refresh();
        }
    }

    protected void onPostClick(PostItemBean post) {
        startActivity(PostDetailActivity.buildIntent(getActivity(), post.getId()));
    }
}
