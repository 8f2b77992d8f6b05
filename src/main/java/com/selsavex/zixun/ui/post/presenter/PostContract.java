package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class PostContract {

    /**
     * A paged list of posts; it gives the params of the next page.
     */
    public interface PostView extends BaseView {
        HashMap buildRequestParams();
    }
}
