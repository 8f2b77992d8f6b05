package com.selsavex.zixun.ui.raiders;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

public class RaidersContract {

    /**
     * A guide list: its stage's category id and the paging of its article request.
     */
    public interface Callbacks extends BaseView {

        int getCategoryId();

        HashMap getRequestParams();
    }
}
