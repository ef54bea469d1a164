/*
 * Writes every message at error, debug or info level under one shared tag, so a single log filter
 * catches all of them.
 */
package com.calretro.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "calretro";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
