package com.selsavex.zixun.ui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selsavex.core.mvp.BasePresenter;
import com.qjzx.o2o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that is one list under the header bar. Its rows are in mData (also named dataList: the
 * same list), its adapter in mAdapter or adapter, whichever the screen uses.
 */
public abstract class BaseRecyclerViewActivity<T, P extends BasePresenter, A extends BaseQuickAdapter> extends BaseActivity<P> {

    protected RecyclerView mRecyclerView;
    protected A mAdapter;
    protected A adapter;
    protected List<T> mData = new ArrayList<>();
    protected List<T> dataList = mData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initViews() {
        initRecyclerView();
    }

    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void setPageTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * The title goes to the header bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setToolbarTitle(title == null ? "" : title.toString());
    }

    /**
     * What the list shows while its first page loads.
     */
    protected View createEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_list_loading, mRecyclerView, false);
    }

    protected View getEmptyView() {
        return createEmptyView();
    }

    /**
     * The progress of the base screen, also when the screen's own showProgress calls this.
     */
    public void showLoading() {
        super.showProgress();
    }
}
