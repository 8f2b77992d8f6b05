package com.selsavex.core.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.zixun.MyApp;

/**
 * Toasts on the application context: plain text (short, long or placed), text with an icon, and the coin reward.
 */
public class ToastUtils {

    public static void show(String text) {
        show(text, false);
    }

    /**
     * A long toast when longDuration is true, else a short one.
     */
    public static void show(String text, boolean longDuration) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(MyApp.getAppContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A short toast placed at that gravity, moved by the offsets in pixels.
     */
    public static void show(String text, int gravity, int xOffset, int yOffset) {
        if (!TextUtils.isEmpty(text)) {
            Toast toast = Toast.makeText(MyApp.getAppContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }

    public static void show(int resId) {
        show(MyApp.getAppContext().getString(resId));
    }

    public static void showWithIcon(CharSequence text, Drawable icon) {
        TextView view = new TextView(MyApp.getAppContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dp(16);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(ScreenUtils.dp(8));
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        view.setCompoundDrawables(null, icon, null, null);
        Toast toast = new Toast(MyApp.getAppContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The action's message with the coins it earned, e.g. "点赞成功 +5".
     */
    public static void showCoinToast(String text, int coin) {
        show(text + " +" + coin);
    }
}
