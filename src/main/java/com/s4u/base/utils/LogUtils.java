/*
 * Wraps Android's Log for error, debug and info output under a fixed tag or a caller-given tag.
 */
package com.s4u.base.utils;

import android.util.Log;

/**
 * 日志输出，默认 TAG 为 "S4U"
 */
public class LogUtils {

    private static final String TAG = "S4U";

    public static void e(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
