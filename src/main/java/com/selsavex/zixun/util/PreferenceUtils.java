/*
 * Every read and write goes to one private SharedPreferences file, fetched from the app context on
 * each call.
 */
package com.selsavex.zixun.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsavex.zixun.MyApp;

/**
 * Plain string settings of the app, kept in one preferences file.
 */
public class PreferenceUtils {

    private static final String NAME = "zixun_preferences";

    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
