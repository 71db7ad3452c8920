package com.dorvavik.util;

import android.util.Log;

/**
 * Static wrapper that logs under one fixed tag with the class name in brackets and drops all
 * output until setEnabled(true), since enabled starts false.
 */
public class Logger {
    private static boolean enabled;
    private static final String TAG = "dorvavik-sdk::0.1.0";

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String className, String msg) {
        if (enabled) {
            Log.d(TAG, "[" + className + "] " + msg);
        }
    }

    public static void warn(String className, String msg) {
        if (enabled) {
            Log.w(TAG, "[" + className + "] " + msg);
        }
    }

    public static void error(String className, String msg) {
        if (enabled) {
            Log.e(TAG, "[" + className + "] " + msg);
        }
    }
}
