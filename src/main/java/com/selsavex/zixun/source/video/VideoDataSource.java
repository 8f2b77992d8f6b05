/*
 * Stateless forwarding layer for the video screens. Each method returns the Flowable of one
 * getApi() request and passes the caller's raw HashMap through unchanged. The banner and
 * recommended-men calls take no params, and the topic detail is keyed by a single id string
 * instead of a map.
 */
package com.selsavex.zixun.source.video;

import com.selsavex.zixun.model.video.VideoBannerResult;
import com.selsavex.zixun.model.video.VideoListResult;
import com.selsavex.zixun.model.video.VideoRecommendManResult;
import com.selsavex.zixun.model.video.VideoSpeciaResult;
import com.selsavex.zixun.model.video.VideoTopicDetailResult;
import com.selsavex.zixun.model.video.VideoTopicListResult;
import com.selsavex.zixun.model.video.VideoTopicResult;
import com.selsavex.zixun.source.RemoteDataSource;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * The video feed's and the video topics' requests.
 */
public class VideoDataSource extends RemoteDataSource {

    public Flowable<VideoBannerResult> getVideoBanner() {
        return getApi().getVideoBanner();
    }

    /**
     * Nothing here adds or checks keys in the map.
     */
    public Flowable<VideoListResult> getVideoList(HashMap map) {
        return getApi().searchArticleVideos(map);
    }

    public Flowable<VideoSpeciaResult> getVideoSpecial(HashMap map) {
        return getApi().getRandomSpecials(map);
    }

    public Flowable<VideoRecommendManResult> getRecommendMen() {
        return getApi().getRecommendVideoRepliers();
    }

    public Flowable<VideoTopicResult> getVideoTopic(HashMap map) {
        return getApi().getVideoTopicPage(map);
    }

    public Flowable<VideoTopicListResult> getVideoTopicList(HashMap map) {
        return getApi().getVideoTopicList(map);
    }

    /**
     * The topic id goes as its own argument rather than inside a params map.
     */
    public Flowable<VideoTopicDetailResult> getVideoTopicDetail(String id) {
        return getApi().getVideoTopicDetail(id);
    }
}
