package com.selsavex.zixun.ui.home.presenter;

import android.content.Context;

import com.selsavex.zixun.model.VersionUpEntity;
import com.selsavex.zixun.model.forum.ForumPostEntity;
import com.selsavex.zixun.model.usercenter.MessageUnReadEntity;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * The home screen as its presenter sees it.
 */
public interface HomeContract {

    interface View extends BaseView {

        Context getContext();

        HashMap<String, Object> getCommonParams();

        String getPageCode();

        void showVersionUpdate(VersionUpEntity versionUpdateEntity);

        void showUnreadCount(MessageUnReadEntity messageUnReadEntity);

        /**
         * Whether the promotion that ends at that time should be shown now.
         */
        boolean shouldShowPromotion(String endTime);

        void showWebPage(String url);

        void showPublishForum(ForumPostEntity forumPost);
    }
}
