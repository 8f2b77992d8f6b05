/*
 * Binds the dialog's four TextViews to their required ids and wires the close icon so a click
 * calls closeWindow; unbind undoes both. The click listener drops rapid repeat taps and wraps the
 * call in instrumentation enter and exit hooks.
 */
package com.selsavex.zixun.ui.userpreference.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qjzx.o2o.R;

public class HouseInfoAsyncDialogFragment_ViewBinding<T extends HouseInfoAsyncDialogFragment> implements Unbinder {
	protected T target;

	private View closeIconView;

	public HouseInfoAsyncDialogFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
		target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'mSubTitleTv'", TextView.class);
		target.mPrompt = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'mPrompt'", TextView.class);
		target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'mLoadingTv'", TextView.class);

		// The description string names the method in the error thrown if the view is missing.
		closeIconView =  Utils.findRequiredView(source, R.id.icon_close, "method 'closeWindow'");
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// does not reach closeWindow twice.
		closeIconView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view,this);
				target.closeWindow();
				com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTitleTv = null;
		target.mSubTitleTv = null;
		target.mPrompt = null;
		target.mLoadingTv = null;

		// Removing the click listener also drops its reference to the fragment, not just the view
		// field.
		closeIconView.setOnClickListener(null);
		closeIconView = null;

		this.target = null;
	}
}
