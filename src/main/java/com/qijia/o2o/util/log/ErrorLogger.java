package com.qijia.o2o.util.log;

import android.util.Log;

/**
 * Log of the app's errors and traces.
 */
public class ErrorLogger {

    public static void log(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
