package com.selsavex.core.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.zixun.MyApp;

/**
 * Short toasts on the application context: plain text, text with an icon, and the coin reward.
 */
public class ToastUtils {

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(MyApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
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
