package com.selsavex.zixun.ui.home.presenter;

import android.text.TextUtils;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.model.VersionUpEntity;
import com.selsavex.zixun.model.forum.ForumPostResponseEntity;
import com.selsavex.zixun.model.home.PromotionEntity;
import com.selsavex.zixun.model.usercenter.MessageUnReadEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.source.topic.TopicDataSource;
import com.selsavex.zixun.util.AppConfig;
import com.selsavex.zixun.util.UserSession;

import java.util.HashMap;

/**
 * Loads what the home screen shows around its tabs: the version check and the promotion at start,
 * the unread count, and the forum post offered by the post button.
 */
public class HomePresenter extends BasePresenter<TopicDataSource, HomeContract.View> {

    public HomePresenter(TopicDataSource source, HomeContract.View view) {
        super(source, view);
    }

    /**
     * The version check, then the promotion, which shows only when the screen says it is due.
     */
    public void loadStartupData() {
        HashMap<String, Object> params = view.getCommonParams();
        params.put("page_code", view.getPageCode());
        request(source.getApi().postVersionUpdate(params, AppConfig.getApiBaseUrl() + "app/version"),
                new RemoteDataSource.RemoteResultCallback<VersionUpEntity, Error>() {
                    @Override
                    public void onRemoteResultSuccess(VersionUpEntity entity) {
                        if (view != null) {
                            view.showVersionUpdate(entity);
                        }
                    }

                    @Override
                    public void onRemoteResultFail(Error error) {
                    }
                });
        request(source.getApi().checkPromotionObtain(), new RemoteDataSource.RemoteResultCallback<PromotionEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(PromotionEntity entity) {
                if (view != null && entity.isSuccess() && !TextUtils.isEmpty(entity.getUrl())
                        && !TextUtils.isEmpty(entity.getEndTime()) && view.shouldShowPromotion(entity.getEndTime())) {
                    view.showWebPage(entity.getUrl());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    /**
     * The count of unread messages, for a logged-in user only.
     */
    public void loadUnreadCount() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        request(source.getApi().getUnreadMessages(false), new RemoteDataSource.RemoteResultCallback<MessageUnReadEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(MessageUnReadEntity entity) {
                if (view != null) {
                    view.showUnreadCount(entity);
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    /**
     * The latest recommended post, shown in the publish dialog.
     */
    public void loadForumPost() {
        request(source.getApi().getLatestRecommendedNotes(), new RemoteDataSource.RemoteResultCallback<ForumPostResponseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ForumPostResponseEntity entity) {
                if (view != null) {
                    view.showPublishForum(entity.getResult());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // The dialog still offers posting, without the preview.
                if (view != null) {
                    view.showPublishForum(null);
                }
            }
        });
    }
}
