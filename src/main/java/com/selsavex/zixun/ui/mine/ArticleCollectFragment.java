/*
 * Fills the shared collection list with the user's collected articles. requestPage asks
 * CollectPresenter.requestArticles, which reads the page parameters back from getCollectParams,
 * and then passes the article list to onPageLoaded or a failure to onPageFailed. Each row shows
 * the title, the source as its second line and the cover image, and a tap opens
 * ArticleDetailActivity.
 */
package com.selsavex.zixun.ui.mine;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.article.ArticleEntity;
import com.selsavex.zixun.model.article.ArticleListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.article.ArticleDetailActivity;
import com.qjzx.o2o.R;

/**
 * 收藏的文章: a tap opens the article.
 */
public class ArticleCollectFragment extends CollectListFragment<ArticleEntity> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_collect_row;
    }

    @Override
    protected int getEmptyType() {
        // Handed to EmptyCollectView.setType by showEmpty when the list has nothing to show.
        return 4;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, ArticleEntity item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getSource());
        holder.<JiaSimpleDraweeView>getView(R.id.img).setImageUrl(item.getImg());
    }

    @Override
    protected void openItem(ArticleEntity item) {
        // The numeric id goes as a string, with the article's link alongside it.
        startActivity(ArticleDetailActivity.createIntent(getContext(), String.valueOf(item.getId()), item.getLink()));
    }

    @Override
    protected void requestPage() {
        mPresenter.requestArticles(new RemoteDataSource.RemoteResultCallback<ArticleListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ArticleListEntity result) {
                onPageLoaded(result.getArticleList());
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onPageFailed();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "page_my_collection_article";
    }
}
