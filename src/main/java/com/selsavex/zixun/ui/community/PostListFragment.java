package com.selsavex.zixun.ui.community;

/**
 * A list of a community's posts, loaded through {@link CommunityPostPresenter}.
 */
public abstract class PostListFragment extends BaseCommunityFragment<CommunityPostPresenter> {

    @Override
    protected CommunityPostPresenter createPresenter() {
        return new CommunityPostPresenter(this);
    }
}
