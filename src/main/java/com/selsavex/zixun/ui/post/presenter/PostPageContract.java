package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class PostPageContract {

    /**
     * A page of a post: the post's id, the params of its comment page, and its tracking params.
     */
    public interface PostPageView extends BaseView {
        String getObjectId();

        HashMap getRequestParams();

        HashMap getPageParams();

        HashMap getTrackParams();

        HashMap getEventParams();

        HashMap getExtraParams();
    }
}
