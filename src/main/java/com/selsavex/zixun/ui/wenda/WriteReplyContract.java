/*
 * Declares the write-reply view, which adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.wenda;

import com.selsavex.zixun.ui.base.BaseView;

public interface WriteReplyContract {

    interface WriteReplyView extends BaseView {
    }
}
