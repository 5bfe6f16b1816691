/*
 * Wraps logcat behind one shared tag and a debug switch that init sets; debug messages obey the
 * switch, while error stack traces print regardless of it.
 */
package com.torsavel.blelib.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志
 */
public class BleLog {
    private static boolean isDebug = true;

    private static String logTag = "ble_log";

    /**
     * A null or empty tag leaves the current tag in place.
     */
    public static void init(boolean debug , String tag){
        isDebug = debug;
        if(!TextUtils.isEmpty(tag)){
            logTag = tag;
        }
    }

    public static void printLog_d(String log) {
        if (isDebug){
            Log.d(logTag,log);
        }
    }

    public static void printLog(Throwable e) {
        Log.e(logTag, Log.getStackTraceString(e));

    }
}
