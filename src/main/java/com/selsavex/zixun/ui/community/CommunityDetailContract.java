package com.selsavex.zixun.ui.community;

import com.selsavex.zixun.ui.base.BaseView;

public class CommunityDetailContract {

    /**
     * A community's page: it shows whether the community is collected.
     */
    public interface AnswerListView extends BaseView {
        void setCollectedState(boolean collected);
    }

    /**
     * A page of a community's topics.
     */
    public interface CollectView2 extends BaseView {
        void onVisibilityChanged(boolean visible);
    }
}
