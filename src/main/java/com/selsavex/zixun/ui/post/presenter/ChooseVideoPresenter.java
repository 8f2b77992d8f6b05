package com.selsavex.zixun.ui.post.presenter;

import com.selsavex.zixun.source.RemoteDataSource;
import com.selsavex.zixun.ui.base.BasePresenter;
import com.selsavex.zixun.ui.base.BaseView;

/**
 * The presenter of the video chooser, whose videos come from the device, not from the server.
 */
public class ChooseVideoPresenter extends BasePresenter<RemoteDataSource, BaseView> {

    public ChooseVideoPresenter(BaseView view) {
        super(view);
    }
}
