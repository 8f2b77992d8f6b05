/*
 * Fills the follows tab through ForumPresenter.loadRecommendUsers; each row shows the user's
 * portrait and account name, and a tap opens InfoUserActivity for the user id.
 */
package com.selsavex.zixun.ui.post;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserBean;
import com.selsavex.zixun.model.home.qijiahao.RecmdUserEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.qjaccount.InfoUserActivity;
import com.qjzx.o2o.R;

import java.util.HashMap;
import java.util.List;

/**
 * The users I follow; one opens their page.
 */
public class MyForumTab4Fragment extends MyForumListFragment<RecmdUserBean, RecmdUserEntity> {

    @Override
    protected BaseQuickAdapter createAdapter(List<RecmdUserBean> items) {
        return new BaseQuickAdapter<RecmdUserBean, BaseViewHolder>(R.layout.item_forum_follow, items) {
            @Override
            protected void convert(BaseViewHolder holder, RecmdUserBean item) {
                ((JiaSimpleDraweeView) holder.getView(R.id.portrait)).setImageUrl(item.getPhotoUrl());
                holder.setText(R.id.user_name, item.getAccountName());
            }
        };
    }

    @Override
    protected void load(HashMap params, RemoteDataSource.RemoteResultCallback<RecmdUserEntity, Error> callback) {
        presenter.loadRecommendUsers(params, callback);
    }

    @Override
    protected List<RecmdUserBean> records(RecmdUserEntity result) {
        return result.getRecords();
    }

    @Override
    protected int total(RecmdUserEntity result) {
        // No total is read from the answer, so the size check never ends load-more and only a null
        // or empty page does. Example: with 25 users, pages bring 10, 10 and 5, and a fourth
        // request coming back empty ends it.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void onItemClick(RecmdUserBean item) {
        startActivity(InfoUserActivity.createIntent(getActivity(), item.getUserId()));
    }
}
