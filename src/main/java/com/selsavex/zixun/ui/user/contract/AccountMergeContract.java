package com.selsavex.zixun.ui.user.contract;

import com.selsavex.zixun.ui.base.BaseView;

import java.util.HashMap;

/**
 * Merging the account with the one the phone already belongs to.
 */
public interface AccountMergeContract {

    interface AccountMergeView extends BaseView {

        HashMap getMergeParams();
    }
}
