/*
 * Builds a new PopupWindow on each call, anchored below a view. Its content is a TextView with
 * 13sp white text, 10dp padding and a dark background with 4dp rounded corners. Tapping the text
 * dismisses the window, and the dismiss listener then runs the optional Runnable. Earlier tips are
 * not tracked, so repeated calls stack separate windows.
 */
package com.selsavex.zixun.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.core.utils.ScreenUtils;
import com.qjzx.o2o.R;

/**
 * A one-off tip: a dark bubble with the text, shown under its anchor until it is tapped.
 */
public class Tips {

    public static void showTips(Context context, String text, View anchor) {
        showTips(context, text, anchor, null);
    }

    /**
     * onDismiss, when given, runs once the tip has gone. Nothing shows while the anchor is not in
     * a window.
     */
    public static void showTips(Context context, String text, View anchor, final Runnable onDismiss) {
        // A view with no window token is not attached, so there is no window for the popup to
        // attach to. The call returns quietly, and onDismiss never runs in that case.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(13);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        int padding = ScreenUtils.dp(10);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.meitu_tips_background));
        background.setCornerRadius(ScreenUtils.dp(4));
        textView.setBackground(background);

        final PopupWindow popupWindow = new PopupWindow(textView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // This listener fires however the window is dismissed, not only on the tap above, so
        // onDismiss runs exactly once per shown tip.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
}
