package com.selsavex.zixun.ui.home.parent;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.article.ArticleEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseView;
import com.selsavex.zixun.ui.navigation.WebNavigator;
import com.qjzx.o2o.R;
import com.segment.analytics.ObjectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel page of the home feed listing articles page by page; a tap opens the article's page.
 * The subclass says where a page comes from.
 */
public abstract class ArticleFeedFragment<P extends BasePresenter> extends PullRefreshRecyclerViewFragment<P> implements BaseView {

    private final List<ArticleEntity> articles = new ArrayList<>();
    private BaseQuickAdapter<ArticleEntity, BaseViewHolder> adapter;
    private int pageIndex;
    private int feedGeneration;

    /**
     * Asks for one page (counted from 0) of the feed.
     */
    protected abstract void requestPage(int pageIndex, RemoteDataSource.RemoteResultCallback<List<ArticleEntity>, Error> callback);

    @Override
    protected void initAdapter() {
        adapter = new BaseQuickAdapter<ArticleEntity, BaseViewHolder>(R.layout.item_home_article, articles) {
            @Override
            protected void convert(BaseViewHolder holder, ArticleEntity article) {
                holder.setText(R.id.tv_title, article.getTitle());
                holder.setText(R.id.tv_source, article.getSource());
                ((JiaSimpleDraweeView) holder.getView(R.id.iv_img)).setImageUrl(article.getImg());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                ArticleEntity article = adapter.getItem(position);
                if (article != null) {
                    if (tracker != null) {
                        ObjectInfo info = new ObjectInfo();
                        info.put("action_object_id", article.getId());
                        tracker.trackEvent("article_click", getPageName(), info);
                    }
                    WebNavigator.open(getContext(), article.getLink());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        feedGeneration++;
        hasMore = true;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        loadPage();
    }

    private void loadPage() {
        final int requested = pageIndex;
        final int generation = feedGeneration;
        requestPage(requested, new RemoteDataSource.RemoteResultCallback<List<ArticleEntity>, Error>() {
            @Override
            public void onRemoteResultSuccess(List<ArticleEntity> page) {
                if (generation != feedGeneration) {
                    return;
                }
                finishRequest();
                if (requested == 0) {
                    articles.clear();
                }
                if (page == null || page.isEmpty()) {
                    hasMore = false;
                } else {
                    articles.addAll(page);
                    pageIndex = requested + 1;
                }
                adapter.notifyDataSetChanged();
                mEmptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRemoteResultFail(Error error) {
                if (generation != feedGeneration) {
                    return;
                }
                finishRequest();
                mEmptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void finishRequest() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
        loadMoreView.setDoneLoading();
    }
}
