/*
 * Sends each upgrade message to debug logging under the tag QNOta.
 */
package com.dravanex.scale.ota.jieli;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * Log of the firmware upgrade.
 */
public class OutSideOtaLogger {
    public static void log(String msg) {
        QNLogUtils.d("QNOta", msg);
    }
}
