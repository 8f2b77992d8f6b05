package com.selsavex.zixun.ui.meitu.presenter;

import com.selsavex.zixun.ui.base.BaseView;

/**
 * DesignerInfoView adds nothing beyond BaseView.
 */
public interface DesignerInfoContract {

    interface DesignerInfoView extends BaseView {

    }
}
