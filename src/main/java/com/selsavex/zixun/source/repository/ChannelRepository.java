/*
 * Stateless pass-through to the server. One call fetches the full channel list and the other posts
 * an edited ChannelListEntity back; both only return the Flowable that getApi() builds.
 */
package com.selsavex.zixun.source.repository;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.home.ChannelListEntity;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;

/**
 * The home feed's channels on the server.
 */
public class ChannelRepository extends RemoteDataSource {

    public Flowable<ChannelListEntity> getChannelList() {
        return getApi().getAllChannels();
    }

    public Flowable<BaseEntity> saveChannelList(ChannelListEntity entity) {
        return getApi().postChannel(entity);
    }
}
