/*
 * Copies the refresh_layout view into AuditPostListActivity.mRefreshLayout after the base binding,
 * failing if the view is missing or of another type. unbind reads target into a local before
 * super.unbind so the field can still be cleared afterwards.
 */
package com.selsavex.zixun.ui.post;

import android.view.View;

import butterknife.internal.Utils;

import com.selsavex.common.pullrefresh.PullToRefreshLayoutCommon;
import com.selsavex.zixun.ui.base.BaseRecyclerViewActivity_ViewBinding;
import com.qjzx.o2o.R;

public class AuditPostListActivity_ViewBinding<T extends AuditPostListActivity> extends BaseRecyclerViewActivity_ViewBinding<T> {
    public AuditPostListActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullToRefreshLayoutCommon.class);
    }

    public void unbind() {
        T target = (T) this.target;
        super.unbind();
        target.mRefreshLayout = null;
    }
}
