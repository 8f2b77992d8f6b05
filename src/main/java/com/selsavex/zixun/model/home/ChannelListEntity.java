/*
 * Holds two lists of ChannelEntity, channelList and extendList, under a BaseEntity subtype. Both
 * start null, and each setter stores the given list reference as it is, without copying.
 */
package com.selsavex.zixun.model.home;

import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.ChannelEntity;

import java.util.List;

public class ChannelListEntity extends BaseEntity {

    private List<ChannelEntity> channelList;
    private List<ChannelEntity> extendList;

    public List<ChannelEntity> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelEntity> channelList) {
        this.channelList = channelList;
    }

    public List<ChannelEntity> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<ChannelEntity> extendList) {
        this.extendList = extendList;
    }
}
