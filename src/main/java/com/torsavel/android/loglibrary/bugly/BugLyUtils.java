/*
 * Sends crash-service calls to logcat under the tag BugLy: init logs the package name, and postLog
 * writes each entry at warning level, prefixed with the id from setUserId, or [null] before it is
 * set.
 */
package com.torsavel.android.loglibrary.bugly;

import android.content.Context;
import android.util.Log;

/**
 * The crash-report service is not part of this build: the reports and logs are kept in the
 * local log only, tagged with the user id.
 */
public class BugLyUtils {

    private static final String TAG = "BugLy";
    private static String userId;

    public static void initBugly(Context context, String id) {
        Log.i(TAG, "crash reports kept locally for " + context.getPackageName());
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postLog(String log) {
        Log.w(TAG, "[" + userId + "] " + log);
    }
}
