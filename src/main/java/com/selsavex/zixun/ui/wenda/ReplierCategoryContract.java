package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

public interface ReplierCategoryContract {

    interface ReplierCategoryView extends BaseView {

        /**
         * Shows the repliers of the selected category again.
         */
        void refresh();
    }
}
