/*
 * Thin static wrappers over android.util.Log at debug, info and error level, using either the
 * fixed tag or a given one, with an optional stack trace at error level.
 */
package com.selsavex.core.log;

import android.util.Log;

/**
 * The app's log, on android.util.Log under one tag unless a tag is given.
 */
public class Logger {

    private static final String TAG = "zixun";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
