package com.selsavex.zixun.ui.home.qijiahao;

import com.selsavex.zixun.model.article.ArticleEntity;
import com.selsavex.zixun.model.home.qijiahao.QiJiaHaoEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.home.parent.ArticleFeedFragment;

import java.util.HashMap;
import java.util.List;

/**
 * The accounts channel of the home feed: the articles of the app's accounts, page by page.
 */
public class QiJiaHaoFragment extends ArticleFeedFragment<QiJiaHaoPresenter> {

    public static QiJiaHaoFragment newInstance() {
        return new QiJiaHaoFragment();
    }

    @Override
    protected void initPresenter() {
        presenter = new QiJiaHaoPresenter(this);
        onRefresh();
    }

    @Override
    protected void requestPage(int pageIndex, final RemoteDataSource.RemoteResultCallback<List<ArticleEntity>, Error> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", getPageSize());
        presenter.loadChannelHome(params, new RemoteDataSource.RemoteResultCallback<QiJiaHaoEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(QiJiaHaoEntity entity) {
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
        return "index_qijiahao";
    }
}
