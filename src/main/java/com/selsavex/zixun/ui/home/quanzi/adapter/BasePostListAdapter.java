package com.selsavex.zixun.ui.home.quanzi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.zixun.model.post.PostItemBean;
import com.selsavex.zixun.model.user.UserEntity;
import com.selsavex.zixun.util.UserSession;

import java.util.List;

/**
 * Rows of forum posts. A post may be deleted by its author and by a forum manager (identity "2"
 * or "3").
 */
public abstract class BasePostListAdapter extends BaseQuickAdapter<PostItemBean, BaseViewHolder> {

    public BasePostListAdapter(int layoutResId, List<PostItemBean> data) {
        super(layoutResId, data);
    }

    protected boolean canDelete(PostItemBean item) {
        UserEntity user = UserSession.getUserInfo();
        if (user == null) {
            return false;
        }
        return "2".equals(user.getIdentity()) || "3".equals(user.getIdentity())
                || (item.getUserId() != null && item.getUserId().equals(UserSession.getUserId()));
    }
}
