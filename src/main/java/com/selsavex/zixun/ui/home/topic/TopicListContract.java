package com.selsavex.zixun.ui.home.topic;

import android.content.Context;

import com.selsavex.zixun.model.home.topic.TopicEntity;
import com.selsavex.zixun.ui.base.BaseView;

import java.util.List;

/**
 * Contract of a paged topic list and its presenter.
 */
public interface TopicListContract {

    interface TopicListView extends BaseView {

        Context getContext();

        /**
         * The page to ask for next, counted from 0.
         */
        int getPageIndex();

        int getPageSize();

        /**
         * A page has come: a refresh's first page replaces the list, other pages add to it. An
         * empty or missing page ends the list.
         */
        void onTopicsLoaded(List<TopicEntity> topics, boolean isRefresh);

        void scrollToTop();
    }
}
