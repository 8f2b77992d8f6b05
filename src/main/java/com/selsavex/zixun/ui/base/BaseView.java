package com.selsavex.zixun.ui.base;

import com.selsavex.core.mvp.ProgressView;

/**
 * A screen that a presenter drives: it shows and hides progress while requests run.
 */
public interface BaseView extends ProgressView {
}
