package com.selsavex.zixun.ui.channel.contract;

import com.selsavex.zixun.model.home.ChannelListEntity;
import com.selsavex.zixun.ui.base.BaseView;

/**
 * The channel manager screen as its presenter drives it.
 */
public interface ChannelView extends BaseView {

    /**
     * The user's channels and the others that can be added, from the server.
     */
    void showChannelList(ChannelListEntity entity);

    void onChannelSelected(int channelId);

    /**
     * The user's channels in their order now, to be saved.
     */
    ChannelListEntity getChannelListEntity();
}
