package com.selsavex.zixun.ui.meitu.fragment;

import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;
import com.selsavex.zixun.ui.navigation.WebNavigator;

/**
 * The gallery's 3D pictures (3D图). A 3D picture is a web page, opened in the app's web screen.
 */
public class Meitu3DListFragment extends MeituListFragment {

    public static Meitu3DListFragment newInstance() {
        return new Meitu3DListFragment();
    }

    @Override
    protected int getListType() {
        return MeituListPresenter.TYPE_3D;
    }

    @Override
    protected void openItem(int position, MeituListEntity.MeituBean item) {
        WebNavigator.open(getContext(), item.getPageUrl());
    }

    @Override
    public String getPageTitle(int position) {
        return "3D图";
    }

    @Override
    protected String getPageName() {
        return "page_zm_3d_list";
    }
}
