/*
 * Builds the album list in initViews and fills it in initData with one request for the user's
 * albums; each answer replaces the whole list. The create button and album taps only start other
 * screens. A change made there comes back through onEvent as an AlbumChangedEvent, which runs
 * initData again.
 */
package com.selsavex.zixun.ui.meitu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.event.meitu.AlbumChangedEvent;
import com.selsavex.zixun.model.meitu.InspirationAtlasEntity;
import com.selsavex.zixun.model.meitu.InspirationPictureBean;
import com.selsavex.zixun.source.RemoteDataSource.RemoteResultCallback;
import com.selsavex.zixun.ui.base.BaseFragment;
import com.selsavex.zixun.ui.meitu.InspirationDetailActivity;
import com.selsavex.zixun.ui.meitu.InspirationPictureEditActivity;
import com.selsavex.zixun.ui.meitu.mvp.InspirationActivityContract;
import com.selsavex.zixun.ui.meitu.mvp.InspirationDetailPresenter;
import com.qjzx.o2o.R;

/**
 * The "灵感图集" tab of the user's collections: the user's inspiration albums, each with its
 * cover, title and picture count, and a button that creates a new one. An album opens its screen.
 * The list reloads whenever an album changes.
 */
public class MyInspirationAlbumFragment extends BaseFragment<InspirationDetailPresenter> implements InspirationActivityContract.DetailActionListener {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<InspirationPictureBean, BaseViewHolder> adapter;

    public static MyInspirationAlbumFragment newInstance() {
        return new MyInspirationAlbumFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_inspiration_album;
    }

    @Override
    protected void initViews() {
        // Created here, before initData uses it for loadInspirations.
        presenter = new InspirationDetailPresenter(this);
        findViewById(R.id.tv_create_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(InspirationPictureEditActivity.newIntent(getContext()));
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new BaseQuickAdapter<InspirationPictureBean, BaseViewHolder>(R.layout.item_inspiration_album) {
            @Override
            protected void convert(BaseViewHolder helper, InspirationPictureBean item) {
                ((JiaSimpleDraweeView) helper.getView(R.id.img)).setImageUrl(item.getCoverUrl());
                helper.setText(R.id.tv_title, item.getTitle());
                // The picture count fills the meitu_album_count format string, using the adapter's
                // own context.
                helper.setText(R.id.tv_count, mContext.getString(R.string.meitu_album_count, item.getImageCount()));
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                InspirationPictureBean bean = adapter.getItem(position);
                // A position with no item gives null, and the tap is then ignored.
                if (bean != null) {
                    // Only the album's id goes to the detail screen.
                    startActivity(InspirationDetailActivity.createIntent(getContext(), bean.getId()));
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadInspirations(new RemoteResultCallback<InspirationAtlasEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(InspirationAtlasEntity result) {
                // Replacing rather than appending keeps a reload after an event from doubling the
                // albums; when there are no records, the empty page shows.
                adapter.setNewData(result.getRecords());
                if (result.getRecords() == null || result.getRecords().isEmpty()) {
                    adapter.setEmptyView(R.layout.layout_common_empty_page);
                }
            }

            // A failed load, including a reload after an event, leaves the list as it was.
            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    @Override
    protected void onEvent(Object object) {
        if (object instanceof AlbumChangedEvent) {
            // Any album change reloads every album, with the same request as the first load.
            initData();
        }
    }

    @Override
    protected String getPageName() {
        return "page_linggan_list";
    }
}
