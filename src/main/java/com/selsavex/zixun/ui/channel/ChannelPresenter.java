package com.selsavex.zixun.ui.channel;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.home.ChannelListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.repository.ChannelRepository;
import com.selsavex.zixun.ui.channel.contract.ChannelView;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the channels for the channel manager, saves the user's list and hands a chosen channel
 * back to the screen.
 */
public class ChannelPresenter extends BasePresenter<ChannelRepository, ChannelView> {

    public ChannelPresenter(ChannelRepository repository, ChannelView view) {
        super(repository, view);
    }

    public void loadChannelList() {
        request(source.getChannelList(), new RemoteDataSource.RemoteResultCallback<ChannelListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ChannelListEntity entity) {
                if (view != null && entity.isSuccess()) {
                    view.showChannelList(entity);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    /**
     * Sends the screen's list to the server. The screen closes right after, so the request is not
     * cancelled with it.
     */
    public void saveChannelList() {
        source.saveChannelList(view.getChannelListEntity())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public void selectChannel(int channelId) {
        if (view != null) {
            view.onChannelSelected(channelId);
        }
    }
}
