package com.qijia.o2o.common.util;

import android.content.Context;

/**
 * dp to pixels on a context's display.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
