package com.selsavex.zixun.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.qijia.o2o.common.util.PhoneUtil;
import com.selsavex.core.utils.ScreenUtils;
import com.selsavex.zixun.MyApp;
import com.selsavex.zixun.util.UserSession;

import java.util.UUID;

/**
 * Facts about this install that the web pages and the server are told: the device, an install id,
 * the channel and the screen size.
 */
public class GlobalInfo {

    public static String getDeviceId() {
        return PhoneUtil.getImei(MyApp.getAppContext());
    }

    /**
     * A random id made on first use and kept for the install.
     */
    public static synchronized String getUuid() {
        SharedPreferences prefs = MyApp.getAppContext().getSharedPreferences("zixun_install", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getAppChannel(boolean forServer) {
        return UserSession.getChannelCode(forServer);
    }

    public static String getScreenWidth() {
        return String.valueOf(ScreenUtils.getScreenWidth());
    }

    public static String getScreenHeight() {
        return String.valueOf(ScreenUtils.getScreenHeight());
    }
}
