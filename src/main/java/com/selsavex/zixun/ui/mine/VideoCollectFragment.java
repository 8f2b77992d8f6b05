/*
 * Fills the shared collection list with collected videos: requestPage asks
 * CollectPresenter.requestVideos, and the records of the result go to onPageLoaded, a failure to
 * onPageFailed. Each row shows the title, the source and the cover image, and a tap opens
 * VideoDetailActivity.
 */
package com.selsavex.zixun.ui.mine;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.video.VideoListEntity;
import com.selsavex.zixun.model.video.VideoListResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.video.VideoDetailActivity;
import com.qjzx.o2o.R;

/**
 * 收藏的视频: a tap opens the video.
 */
public class VideoCollectFragment extends CollectListFragment<VideoListEntity> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_collect_row;
    }

    @Override
    protected int getEmptyType() {
        // Passed to EmptyCollectView.setType by showEmpty when the list has nothing to show.
        return 3;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, VideoListEntity item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getSource());
        holder.<JiaSimpleDraweeView>getView(R.id.img).setImageUrl(item.getCoverImg());
    }

    @Override
    protected void openItem(VideoListEntity item) {
        // The numeric id is sent as a string, with no link, unlike the article rows.
        startActivity(VideoDetailActivity.newIntent(getContext(), String.valueOf(item.getId())));
    }

    @Override
    protected void requestPage() {
        mPresenter.requestVideos(new RemoteDataSource.RemoteResultCallback<VideoListResult, Error>() {
            @Override
            public void onRemoteResultSuccess(VideoListResult result) {
                onPageLoaded(result.getRecords());
            }

            @Override
            public void onRemoteResultFail(Error error) {
                onPageFailed();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "page_my_collection_video";
    }
}
