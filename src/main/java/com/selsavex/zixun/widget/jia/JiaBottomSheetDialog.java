/*
 * Bottom sheet dialog whose window, once created, takes the full screen width and the screen
 * height minus the status bar, anchored to the bottom edge. The constructors only pass through to
 * BottomSheetDialog.
 */
package com.selsavex.zixun.widget.jia;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.ViewGroup;

import com.selsavex.core.utils.ScreenUtils;

public class JiaBottomSheetDialog extends BottomSheetDialog {
    public JiaBottomSheetDialog(Context context) {
        super(context);
    }

    public JiaBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    protected JiaBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen height without the status bar
        int h = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(getContext());
        // A computed height of 0 falls back to MATCH_PARENT. Example: a 1920-pixel screen with a
        // 72-pixel status bar gives a 1848-pixel window. This runs after super.onCreate so it
        // applies to the window the dialog has already set up.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, h == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : h);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
