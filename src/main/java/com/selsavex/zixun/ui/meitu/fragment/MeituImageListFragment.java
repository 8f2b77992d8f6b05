/*
 * Adds starting labels to the shared list code. newInstance puts them in the arguments, and
 * initViews copies them into the inherited filters before the base setup runs. openItem then
 * passes those filters to the picture pager, with the cache file and the next page index.
 */
package com.selsavex.zixun.ui.meitu.fragment;

import android.os.Bundle;

import com.selsavex.zixun.model.meitu.LabelBean;
import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.ui.meitu.MeituDetailActivity;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;

import java.util.ArrayList;

/**
 * The gallery's single pictures (美图), filtered at first by the labels it is given. A picture
 * opens the picture pager, which pages on with the same filters.
 */
public class MeituImageListFragment extends MeituListFragment {

    public static MeituImageListFragment newInstance(ArrayList<LabelBean> filters) {
        MeituImageListFragment fragment = new MeituImageListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extra_filters", filters);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // With no arguments or no label list, the tab starts unfiltered.
        ArrayList<LabelBean> labels = getArguments() == null ? null : getArguments().<LabelBean>getParcelableArrayList("extra_filters");
        if (labels != null) {
            filters.addAll(labels);
        }
        super.initViews();
    }

    @Override
    protected int getListType() {
        return MeituListPresenter.TYPE_IMAGE;
    }

    @Override
    protected void openItem(int position, MeituListEntity.MeituBean item) {
        // pageIndex is the next page to ask for, so the pager can go on loading from where the
        // list stopped.
        startActivity(MeituDetailActivity.createIntent(getContext(), position, fileName, pageIndex, filters));
    }

    @Override
    public String getPageTitle(int position) {
        return "美图";
    }

    @Override
    protected String getPageName() {
        return "page_zm_picture_list";
    }
}
