/*
 * Sends broadcast-scale debug messages to QNLogUtils under the fixed tag QNBroadcast.
 */
package com.dravanex.utils;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * Log of the broadcast scales.
 */
public class QNBroadcastLogger {
    private static final String TAG = "QNBroadcast";

    public static void innerD(String msg) {
        QNLogUtils.d(TAG, msg);
    }
}
