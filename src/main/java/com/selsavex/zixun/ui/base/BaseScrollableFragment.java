/*
 * Adds the ScrollableHelper.ScrollableContainer contract to BaseCommunityFragment; concrete
 * subclasses implement its methods.
 */
package com.selsavex.zixun.ui.base;

import com.selsavex.core.mvp.BasePresenter;
import com.selsavex.zixun.ui.community.BaseCommunityFragment;

public abstract class BaseScrollableFragment<T extends BasePresenter> extends BaseCommunityFragment<T>
        implements com.cpoopc.scrollablelayoutlib.ScrollableHelper.ScrollableContainer {


}
