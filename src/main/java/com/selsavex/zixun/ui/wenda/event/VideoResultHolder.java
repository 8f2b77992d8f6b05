package com.selsavex.zixun.ui.wenda.event;

import com.selsavex.zixun.model.post.VideoFileEntity;

/**
 * Carries a recorded video, previewed and kept, back to the answer editor on the event bus.
 */
public class VideoResultHolder {

    private final VideoFileEntity video;

    public VideoResultHolder(VideoFileEntity video) {
        this.video = video;
    }

    public VideoFileEntity getVideo() {
        return video;
    }
}
