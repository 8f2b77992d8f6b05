/*
 * Exposes the video screens' requests to their views. Each method builds a VideoDataSource call on
 * the inherited repository and hands it, with the caller's callback, to subscribe. The methods
 * that take a map pass the caller's parameters through unchanged, while loadTopicList builds its
 * own paging map.
 */
package com.selsavex.zixun.ui.video.presenter;

import com.selsavex.zixun.model.video.VideoBannerResult;
import com.selsavex.zixun.model.video.VideoListResult;
import com.selsavex.zixun.model.video.VideoRecommendManResult;
import com.selsavex.zixun.model.video.VideoSpeciaResult;
import com.selsavex.zixun.model.video.VideoTopicDetailResult;
import com.selsavex.zixun.model.video.VideoTopicListResult;
import com.selsavex.zixun.model.video.VideoTopicResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.video.VideoDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;

import java.util.HashMap;

/**
 * Each load method makes one data-source request and passes its result or Error to the given
 * callback through subscribe.
 */
public class VideoPresenter extends BasePresenter<VideoDataSource, VideoContract.VideoView> {

	/**
	 * The view goes to BasePresenter, which also supplies repository and subscribe.
	 */
	public VideoPresenter(VideoContract.VideoView view) {
		super(view);
	}

	public void getVideoBanner(RemoteDataSource.RemoteResultCallback<VideoBannerResult, Error> remoteResultCallback ) {
		subscribe(repository.getVideoBanner(),remoteResultCallback);
	}

	public void getVideoList( HashMap map ,RemoteDataSource.RemoteResultCallback<VideoListResult, Error> remoteResultCallback ) {
		subscribe(repository.getVideoList(map),remoteResultCallback);
	}

	public void getVideoSpecials( HashMap map ,RemoteDataSource.RemoteResultCallback<VideoSpeciaResult, Error> remoteResultCallback ) {
		subscribe(repository.getVideoSpecial(map),remoteResultCallback);
	}

	public void getRecommendMen( RemoteDataSource.RemoteResultCallback<VideoRecommendManResult, Error> remoteResultCallback ) {
		subscribe(repository.getRecommendMen(),remoteResultCallback);
	}

	public void getVideoTopics(HashMap map, RemoteDataSource.RemoteResultCallback<VideoTopicResult, Error> remoteResultCallback ) {
		subscribe(repository.getVideoTopic(map),remoteResultCallback);
	}

    /**
     * Here the callback comes first, whereas the get methods take their parameters first.
     */
    public void loadTopicList(RemoteDataSource.RemoteResultCallback<VideoTopicListResult, Error> remoteResultCallback ,int pageIndex ,int pageSize) {
        subscribe(repository.getVideoTopicList(buildPageParams(pageIndex, pageSize)),remoteResultCallback);
    }

    /**
     * The topic id goes to the data source as a plain string, with no map.
     */
    public void loadTopicDetail(RemoteDataSource.RemoteResultCallback<VideoTopicDetailResult, Error> remoteResultCallback ,String topicId) {
        subscribe(repository.getVideoTopicDetail(topicId),remoteResultCallback);
    }

	/**
	 * Example: pageIndex 2 and pageSize 20 give {page_index=2, page_size=20}, with the ints boxed
	 * as Integer.
	 */
	private HashMap buildPageParams(int pageIndex, int pageSize) {
		HashMap requestParams = new HashMap();
		requestParams.put("page_index", pageIndex);
		requestParams.put("page_size", pageSize);
		return requestParams;
	}
}
