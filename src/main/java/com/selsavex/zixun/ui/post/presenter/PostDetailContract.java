package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class PostDetailContract {

    /**
     * The post's page: which post, which comment to open at, and the params of its requests.
     */
    public interface ViewCallback extends BaseView {
        String getPostId();

        String getCommentId();

        HashMap getTaskParams();

        HashMap getCommentQueryParams();
    }
}
