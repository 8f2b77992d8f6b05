package com.selsavex.zixun.ui.meitu.fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.meitu.InspirationAtlasEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.meitu.InspirationDetailActivity;
import com.selsavex.zixun.ui.mine.CollectListFragment;
import com.qjzx.o2o.R;

/**
 * 灵感图集, the first tab of the collections: the user's albums; a tap opens one. The albums come
 * in one answer.
 */
public class MyInspirationAlbumFragment extends CollectListFragment<InspirationAtlasEntity.Album> {

    public static MyInspirationAlbumFragment newInstance() {
        return new MyInspirationAlbumFragment();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_collect_row;
    }

    @Override
    protected int getEmptyType() {
        return 0;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, InspirationAtlasEntity.Album item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getPictureCount() + "张");
        holder.<JiaSimpleDraweeView>getView(R.id.img).setImageUrl(item.getCoverUrl());
    }

    @Override
    protected void openItem(InspirationAtlasEntity.Album item) {
        startActivity(InspirationDetailActivity.createIntent(getContext(), item.getId()));
    }

    @Override
    protected void requestPage() {
        mPresenter.requestAlbums(new RemoteDataSource.RemoteResultCallback<InspirationAtlasEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InspirationAtlasEntity result) {
                onPageLoaded(result.getRecords());
                adapter.loadMoreEnd();
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onPageFailed();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "page_my_collection_album";
    }
}
