/*
 * Base dialog variant that pins its full-width window to the screen bottom.
 */
package com.selsavex.zixun.ui.dialog;

public abstract class BottomCommonDialogFragment extends BaseCommonDialogFragment {

    @Override
    protected boolean isBottomGravity() {
        return true;
    }
}
