package com.selsavex.zixun.ui.meitu.fragment;

import com.selsavex.zixun.model.meitu.MeituListEntity;
import com.selsavex.zixun.ui.meitu.MultiPicDetailActivity;
import com.selsavex.zixun.ui.meitu.presenter.MeituListPresenter;

/**
 * The gallery's albums (套图). An album opens the album viewer, which goes on into the next
 * albums of the list.
 */
public class MeituAlbumListFragment extends MeituListFragment {

    public static MeituAlbumListFragment newInstance() {
        return new MeituAlbumListFragment();
    }

    @Override
    protected int getListType() {
        return MeituListPresenter.TYPE_ALBUM;
    }

    @Override
    protected void openItem(int position, MeituListEntity.MeituBean item) {
        startActivity(MultiPicDetailActivity.buildIndexIntent(getContext(), position, fileName, pageIndex, filters));
    }

    @Override
    public String getPageTitle(int position) {
        return "套图";
    }

    @Override
    protected String getPageName() {
        return "page_zm_anli_list";
    }
}
