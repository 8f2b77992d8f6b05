/*
 * Groups the detail screens' view types; the one declared here adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.detail;

import com.selsavex.zixun.ui.base.BaseView;

public class DetailContract {

    /**
     * An article's detail screen.
     */
    public interface ArticleDetailView extends BaseView {
    }
}
