package com.selsavex.zixun.ui.meitu;

import com.selsavex.zixun.ui.base.BaseActivity;
import com.selsavex.zixun.ui.meitu.mvp.InspirationDetailPresenter;

/**
 * Base of the screen of one of the user's inspiration albums: the album's id is the object its
 * page views are tracked under.
 */
public abstract class BaseInspirationDetailActivity extends BaseActivity<InspirationDetailPresenter> {

    protected abstract String getInspirationId();

    @Override
    protected String getObjectId() {
        return getInspirationId();
    }
}
