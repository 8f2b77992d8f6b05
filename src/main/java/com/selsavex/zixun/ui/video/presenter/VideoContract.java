/*
 * Declares VideoView, the view type that VideoPresenter is bound to; it adds nothing to BaseView.
 */
package com.selsavex.zixun.ui.video.presenter;

import com.selsavex.zixun.ui.base.BaseView;

public class VideoContract {
	public interface VideoView extends  BaseView {}
}
