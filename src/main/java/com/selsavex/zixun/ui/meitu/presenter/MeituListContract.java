package com.selsavex.zixun.ui.meitu.presenter;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * The screens a picture list presenter serves.
 */
public interface MeituListContract {

    /**
     * A picture list: it gives the request of the page to load next.
     */
    interface BankBindView extends BaseView {

        HashMap getRequestParams();

        /**
         * Request headers; "needCache" true lets the label request be answered from a cache.
         */
        HashMap getHeaderParams();

        String getPageTitle(int position);
    }

    /**
     * A picture pager that loads the detail of the item at an index of its list.
     */
    interface DetailView extends BankBindView {

        String getIdAt(int index);
    }
}
