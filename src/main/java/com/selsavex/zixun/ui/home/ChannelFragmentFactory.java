package com.selsavex.zixun.ui.home;

import android.support.v4.app.Fragment;

import com.selsavex.zixun.fragment.HomeWebFragment;
import com.selsavex.zixun.model.ChannelEntity;
import com.selsavex.zixun.ui.home.qijiahao.QiJiaHaoFragment;
import com.selsavex.zixun.ui.home.topic.home.HomeTopicFragment;
import com.selsavex.zixun.ui.home.wenda.WenDaWebFragment;
import com.selsavex.zixun.ui.video.VideoListFragment;

/**
 * The page of a channel the app shows with its own screens: accounts (3), topics (5), videos (7)
 * and the Q&A web page (13); any other native channel shows its web page.
 */
public class ChannelFragmentFactory {

    public static Fragment create(ChannelEntity channel) {
        switch (channel.getId()) {
            case 3:
                return QiJiaHaoFragment.newInstance();
            case 5:
                return HomeTopicFragment.newInstance();
            case 7:
                return VideoListFragment.newInstance("index_video");
            case 13:
                return WenDaWebFragment.newInstance();
            default:
                return HomeWebFragment.newInstance("http://h5.m.decor.example" + channel.getUrl(), channel.getChannelName());
        }
    }
}
