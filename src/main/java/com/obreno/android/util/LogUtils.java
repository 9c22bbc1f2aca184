/*
 * Thin wrappers over android.util.Log. The one-argument d and e use the fixed tag "Obreno"; the
 * others take the caller's tag.
 */
package com.obreno.android.util;

import android.util.Log;

/**
 * 日志工具，输出到 android.util.Log
 */
public class LogUtils {
    private static final String TAG = "Obreno";

    private LogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", since Log rejects a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
