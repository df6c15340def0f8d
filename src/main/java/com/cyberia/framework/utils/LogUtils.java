/*
 * Static logging through android.util.Log; d and i use a fixed tag while e takes the caller's.
 */
package com.cyberia.framework.utils;

import android.util.Log;

/**
 * Logs only while flag is true.
 */
public class LogUtils {
    /**
     * Public and mutable, so any code can switch logging off at runtime.
     */
    public static boolean flag = true;
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        if (flag) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (flag) Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (flag) Log.e(tag, msg);
    }
}
