/*
 * Sets the base fragment's mRecyclerView to the required recycler_view in the inflated layout, and
 * unbind clears it; calling unbind a second time throws IllegalStateException.
 */
package com.selsavex.zixun.ui.userpreference.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class BasePreferChoosingFragment_ViewBinding<T extends BasePreferChoosingFragment> implements Unbinder {
	protected T target;

	public BasePreferChoosingFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;

		this.target = null;
	}
}
