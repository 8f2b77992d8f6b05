package com.selsavex.zixun.event;

/**
 * The channel list was saved; the home feed shows the channel at that position.
 */
public class ChannelPositionEvent {

    private final int position;

    public ChannelPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
