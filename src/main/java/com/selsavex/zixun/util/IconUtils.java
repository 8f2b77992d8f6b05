package com.selsavex.zixun.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

/**
 * Pictures drawn from the app's icon font.
 */
public class IconUtils {

    /**
     * The icon, sizeDp square, in the colour of the resource colorRes.
     */
    public static Drawable getIconDrawable(Context context, IIcon icon, int sizeDp, int colorRes) {
        return new IconicsDrawable(context, icon).sizeDp(sizeDp).colorRes(colorRes);
    }
}
