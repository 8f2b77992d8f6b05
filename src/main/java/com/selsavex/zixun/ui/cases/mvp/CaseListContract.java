package com.selsavex.zixun.ui.cases.mvp;

import com.selsavex.zixun.ui.base.BaseView;

public class CaseListContract {

    /**
     * The case list screen; its requests are built by the screen itself.
     */
    public interface CaseListView extends BaseView {
    }
}
