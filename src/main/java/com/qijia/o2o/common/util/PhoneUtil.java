package com.qijia.o2o.common.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identity sent to the web pages. Apps cannot read the IMEI, so this is the device's
 * Android id.
 */
public class PhoneUtil {

    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
