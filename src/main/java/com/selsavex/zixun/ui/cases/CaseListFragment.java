/*
 * Lists the user's collected design cases using the CollectListFragment base, which asks this
 * class for the row layout and empty type. bindItem fills each row with the title, designer name
 * and cover image. requestPage fetches a page through mPresenter.requestCases and reports back
 * through onPageLoaded or onPageFailed. A tap on a row opens CaseDetailActivity for that case.
 */
package com.selsavex.zixun.ui.cases;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selsavex.common.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.zixun.model.cases.CaseItemBean;
import com.selsavex.zixun.model.cases.CaseListEntity;
import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.mine.CollectListFragment;
import com.qjzx.o2o.R;

/**
 * 收藏的案例: a tap opens the case.
 */
public class CaseListFragment extends CollectListFragment<CaseItemBean> {

    public static CaseListFragment newInstance() {
        return new CaseListFragment();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_collect_row;
    }

    @Override
    protected int getEmptyType() {
        return 1;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, CaseItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getDesignerName());
        holder.<JiaSimpleDraweeView>getView(R.id.img).setImageUrl(item.getCaseCoverImage());
    }

    @Override
    protected void openItem(CaseItemBean item) {
        // newIntent takes the id as a String, so the numeric design case id is converted here.
        startActivity(CaseDetailActivity.newIntent(getContext(), String.valueOf(item.getDesignCaseId())));
    }

    @Override
    protected void requestPage() {
        mPresenter.requestCases(new RemoteDataSource.RemoteResultCallback<CaseListEntity, Error>() {
            @Override
            public void onRemoteResultSuccess(CaseListEntity result) {
                // Only the records list is handed on; the base class decides what to do with the
                // page.
                onPageLoaded(result.getRecords());
            }

            @Override
            public void onRemoteResultFail(Error error) {
                // The error itself is dropped; the base only learns that this page failed.
                onPageFailed();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "page_my_collection_case";
    }
}
