/*
 * Sends kitchen-scale messages to QNLogUtils under the fixed tag QNKitchen. d and innerD make the
 * same call, as do e and innerE, so both names log identically; innerI logs at info level.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * Log of the kitchen scales.
 */
public class QNKitchenLogger {
    private static final String TAG = "QNKitchen";

    public static void d(String msg) {
        QNLogUtils.d(TAG, msg);
    }

    public static void e(String msg) {
        QNLogUtils.error(TAG, msg);
    }

    public static void innerD(String msg) {
        QNLogUtils.d(TAG, msg);
    }

    public static void innerI(String msg) {
        QNLogUtils.i(TAG, msg);
    }

    public static void innerE(String msg) {
        QNLogUtils.error(TAG, msg);
    }
}
