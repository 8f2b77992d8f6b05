package com.selsavex.zixun.ui.post.contract;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class PostContract {

    /**
     * A paged list of my posts; it gives the params of the next page.
     */
    public interface PostListView extends BaseView {
        HashMap buildParams();
    }
}
