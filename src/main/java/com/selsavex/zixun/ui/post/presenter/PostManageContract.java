package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.ui.base.BaseView;

public class PostManageContract {

    /**
     * A manager's action on a post.
     */
    public interface PostManageView extends BaseView {
    }
}
