/*
 * Sends height-scale messages to QNLogUtils under one fixed tag: innerD at debug level, and e
 * through its error call.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * Log of the height scales.
 */
public class QNHeightScaleLogger {
    private static final String TAG = "QNHeightScale";

    public static void innerD(String msg) {
        QNLogUtils.d(TAG, msg);
    }

    public static void e(String msg) {
        QNLogUtils.error(TAG, msg);
    }
}
