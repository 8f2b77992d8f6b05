/*
 * Shows medals in a three-column grid through a BaseQuickAdapter that starts empty and is replaced
 * by loadData's result. Each cell reads the medal's icon, name and description, and the medal's
 * status decides the icon's opacity. The list loads once through MedalPresenter. Failures and
 * unsuccessful replies only raise a toast and leave the grid as it was.
 */
package com.selsavex.zixun.ui.task;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.task_center.MedalResult;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.task.contract.MedalContract;
import com.selsavex.zixun.ui.task.presenter.MedalPresenter;
import com.qjzx.o2o.R;

import java.util.ArrayList;

/**
 * The medals: those the user holds in full colour, the others faded with how to get them.
 */
public class MedalActivity extends BaseActivity<MedalPresenter> implements MedalContract.MedalView {

    private BaseQuickAdapter<MedalResult.MedalBean, BaseViewHolder> adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, MedalActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("荣誉勋章");
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_nav));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaseQuickAdapter<MedalResult.MedalBean, BaseViewHolder>(R.layout.item_medal, new ArrayList<MedalResult.MedalBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, MedalResult.MedalBean item) {
                ((JiaSimpleDraweeView) helper.getView(R.id.row_image)).setImageUrl(item.getIconUrl());
                // Status 1 draws the icon fully opaque; any other value, 0 included, fades it to
                // 30 percent opacity.
                helper.getView(R.id.row_image).setAlpha(item.getStatus() == 1 ? 1F : 0.3F);
                helper.setText(R.id.row_name, item.getName());
                helper.setText(R.id.row_des, item.getDescription());
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // The empty layout is inflated into the bound RecyclerView, so this call must follow
        // bindToRecyclerView; the empty layout shows whenever the data list is empty.
        adapter.setEmptyView(R.layout.view_medal_empty);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MedalPresenter(this);
    }

    @Override
    protected void loadData() {
        showProgress();
        mPresenter.loadMedals(new RemoteDataSource.RemoteResultCallback<MedalResult, Error>() {
            @Override
            public void onRemoteResultSuccess(MedalResult result) {
                // A success whose result is null takes the toast branch, so the grid is replaced
                // only by a real list; an empty list shows the empty view.
                if (result.isSuccess() && result.getResult() != null) {
                    adapter.setNewData(result.getResult());
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // The grid keeps its current items, which on the first load means the empty view.
                ToastUtils.show(error.getMessage());
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_xunzhang";
    }
}
