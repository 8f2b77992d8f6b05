/*
 * Converts dp and sp to pixels and back, rounding to whole pixels, and reads the screen size and
 * status bar height. Each call reads the display metrics again through MyApp's application
 * context, so MyApp must be created first.
 */
package com.selsavex.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.selsavex.zixun.MyApp;

/**
 * Screen sizes and unit conversions, on the application's display metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return MyApp.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dp(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int spToPx(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static float pxToSp(float px) {
        return px / metrics().scaledDensity;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name. An id of 0 means there is no such
        // resource, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
