/*
 * Builds a device name from the build's manufacturer and model, joined by a space and trimmed.
 */
package com.qijia.o2o.common.util;

import android.content.Context;
import android.os.Build;

/**
 * The device's maker and model.
 */
public class DeviceUtil {

    public static String getDeviceName(Context context) {
        return (Build.MANUFACTURER + " " + Build.MODEL).trim();
    }
}
