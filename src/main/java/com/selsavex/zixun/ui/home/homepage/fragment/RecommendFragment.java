package com.selsavex.zixun.ui.home.homepage.fragment;

import com.selsavex.zixun.model.article.ArticleEntity;
import com.selsavex.zixun.model.home.InformationListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.home.homepage.presenter.RecommendPresenter;
import com.selsavex.zixun.ui.home.parent.ArticleFeedFragment;

import java.util.List;

/**
 * The first channel of the home feed: the articles recommended to the user, page by page.
 */
public class RecommendFragment extends ArticleFeedFragment<RecommendPresenter> {

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    protected void initPresenter() {
        presenter = new RecommendPresenter(this);
        onRefresh();
    }

    @Override
    protected void requestPage(int pageIndex, final RemoteDataSource.RemoteResultCallback<List<ArticleEntity>, Error> callback) {
        presenter.loadRecommend(pageIndex, new RemoteDataSource.RemoteResultCallback<InformationListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InformationListEntity entity) {
                callback.onRemoteResultSuccess(entity.getRecords());
            }

            @Override
            public void onRemoteResultFail(Error error) {
                callback.onRemoteResultFail(error);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "index_recommend";
    }
}
