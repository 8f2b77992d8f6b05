package com.selsavex.zixun.event;

/**
 * Asks the home screen to open the channel manager with that channel chosen.
 */
public class ChannelEvent {

    private final int channelId;

    public ChannelEvent(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }
}
