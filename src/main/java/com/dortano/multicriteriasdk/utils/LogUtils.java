package com.dortano.multicriteriasdk.utils;

import android.util.Log;

/**
 * The SDK's log calls, with or without a tag.
 */
public class LogUtils {
    public static final String TAG = "MulticriteriaSDK";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
