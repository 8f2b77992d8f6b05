/*
 * Lets the user pick a replier category and invite repliers to answer one question. loadData first
 * fetches the categories; on success the first category becomes categoryId and fills the chip row,
 * and on either outcome refresh loads the replier list through the main presenter. questionId and
 * categoryId are the shared state that getReplierListParams and getSubmitParams read. Each replier
 * row offers a free invite, which needs a logged-in user and marks the replier as invited on
 * success, or a paid request that opens FeePayDialog with the replier's details.
 */
package com.selsavex.zixun.ui.wenda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.core.utils.ToastUtils;
import com.selsavex.zixun.model.BaseEntity;
import com.selsavex.zixun.model.wenda.ReplierCategoryListEntity;
import com.selsavex.zixun.model.wenda.ReplierListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.util.UserSession;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends a question to repliers: the replier categories above the repliers of the selected one. A
 * replier is invited for free, or asked with a fee through {@link FeePayDialog}.
 */
public class InviteToReplyActivity extends BaseActivity<ReplierPresenter>
        implements ReplierCategoryContract.ReplierCategoryView, CoinExchangeContract.CoinExchangeView {

    private static final String EXTRA_ID = "extra_id";

    /**
     * Second presenter for the category list, created with the main one in initPresenter and
     * detached in onDestroy.
     */
    private ReplierCategoryPresenter categoryPresenter;
    private BaseQuickAdapter<ReplierCategoryListEntity.CategoryBean, BaseViewHolder> categoryAdapter;
    private BaseQuickAdapter<ReplierListEntity.ReplierBean, BaseViewHolder> replierAdapter;
    private String questionId;
    /**
     * Id of the selected category. It stays null until the category request returns a non-empty
     * list, and until then getReplierListParams puts null under category_id.
     */
    private String categoryId;

    public static Intent newIntent(Context context, String questionId) {
        Intent intent = new Intent(context, InviteToReplyActivity.class);
        intent.putExtra(EXTRA_ID, questionId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_reply;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.invite_title));
        RecyclerView categoryList = (RecyclerView) findViewById(R.id.category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new BaseQuickAdapter<ReplierCategoryListEntity.CategoryBean, BaseViewHolder>(R.layout.item_replier_category) {
            @Override
            protected void convert(BaseViewHolder helper, ReplierCategoryListEntity.CategoryBean item) {
                helper.setText(R.id.text_view, item.getName());
                // Only the chip whose id equals categoryId is drawn as selected, so a change of
                // categoryId needs the whole row rebound.
                helper.getView(R.id.text_view).setSelected(item.getId().equals(categoryId));
            }
        };
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryId = categoryAdapter.getItem(position).getId();
                // Rebinds every chip so the old selection is cleared and the new one is marked.
                categoryAdapter.notifyDataSetChanged();
                categoryPresenter.refreshView();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replierAdapter = new BaseQuickAdapter<ReplierListEntity.ReplierBean, BaseViewHolder>(R.layout.item_replier) {
            @Override
            protected void convert(BaseViewHolder helper, ReplierListEntity.ReplierBean item) {
                helper.<JiaSimpleDraweeView>getView(R.id.avatar).setImageUrl(item.getPhotoUrl());
                helper.setText(R.id.nick_name, item.getNickName());
                helper.setText(R.id.description, item.getDescription());
                // An invited replier shows the done label with its invite button disabled, so it
                // cannot be invited twice from this list.
                helper.setText(R.id.invite_btn, item.isHasInvited() ? R.string.invite_done : R.string.invite_btn);
                helper.getView(R.id.invite_btn).setEnabled(!item.isHasInvited());
                helper.addOnClickListener(R.id.invite_btn);
                helper.addOnClickListener(R.id.pay_btn);
            }
        };
        recyclerView.setAdapter(replierAdapter);
        replierAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReplierListEntity.ReplierBean replier = replierAdapter.getItem(position);
                // Any child click other than the invite button is treated as the pay button; it
                // opens the fee dialog without a login check, while an invite first needs a
                // logged-in user.
                if (view.getId() != R.id.invite_btn) {
                    askWithFee(replier);
                } else if (UserSession.isLoggedIn()) {
                    invite(replier);
                } else {
                    toLogin();
                }
            }
        });
    }

    @Override
    protected void initData() {
        questionId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected void initPresenter() {
        presenter = new ReplierPresenter(this);
        categoryPresenter = new ReplierCategoryPresenter(this);
    }

    @Override
    protected void loadData() {
        categoryPresenter.loadReplierCategories(new RemoteDataSource.RemoteResultCallback<ReplierCategoryListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ReplierCategoryListEntity entity) {
                // An empty or missing category list leaves categoryId and the chips as they were,
                // but the repliers are still loaded.
                if (entity.getRecords() != null && !entity.getRecords().isEmpty()) {
                    categoryId = entity.getRecords().get(0).getId();
                    categoryAdapter.setNewData(entity.getRecords());
                }
                refresh();
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // A failed category request still loads repliers, with categoryId left as it was.
                refresh();
            }
        });
    }

    @Override
    public void refresh() {
        presenter.loadReplierList(new RemoteDataSource.RemoteResultCallback<ReplierListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(ReplierListEntity entity) {
                // A null record list is shown as an empty list, which replaces the repliers of the
                // previous category.
                replierAdapter.setNewData(entity.getRecords() == null
                        ? new ArrayList<ReplierListEntity.ReplierBean>() : entity.getRecords());
            }

            @Override
            public void onRemoteResultFail(Error error) {
            }
        });
    }

    private void invite(final ReplierListEntity.ReplierBean replier) {
        presenter.submitReply(replier.getUserId(), new RemoteDataSource.RemoteResultCallback<BaseEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(BaseEntity entity) {
                if (entity.isSuccess()) {
                    // The bean is changed in place and the list is rebound, so the row shows the
                    // done label without a reload; when the server refuses, its message is shown
                    // instead.
                    replier.setHasInvited(true);
                    replierAdapter.notifyDataSetChanged();
                    ToastUtils.show(R.string.invite_ok);
                } else {
                    ToastUtils.show(entity.getMessage());
                }
            }

            @Override
            public void onRemoteResultFail(Error error) {
                ToastUtils.show(error.getMessage());
            }
        });
    }

    private void askWithFee(ReplierListEntity.ReplierBean replier) {
        Bundle args = new Bundle();
        // The replier's id, photo and name go to FeePayDialog as arguments under these keys as
        // they stand, and entityId carries the question id.
        args.putString("userId", replier.getUserId());
        args.putString("photo", replier.getPhotoUrl());
        args.putString("nikeName", replier.getNickName());
        args.putString("entityId", questionId);
        FeePayDialog dialog = new FeePayDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "FeePayDialog");
    }

    @Override
    public HashMap<String, Object> getReplierListParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", questionId);
        params.put("category_id", categoryId);
        // Always the first page of up to 20 repliers; no further pages are requested on this
        // screen.
        params.put("page_index", 0);
        params.put("page_size", 20);
        return params;
    }

    @Override
    public HashMap<String, Object> getSubmitParams(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("question_id", questionId);
        params.put("user_id", userId);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check lets onDestroy run even when initPresenter never created the category
        // presenter.
        if (categoryPresenter != null) {
            categoryPresenter.detach();
        }
    }

    @Override
    public String getPageName() {
        return "page_invite_reply";
    }

    @Override
    protected String getObjectId() {
        return questionId;
    }
}
