/*
 * A process-wide flag, volatile so a write on one thread is seen by readers on others. onOtaFail
 * clears it and does not read its argument.
 */
package com.dravanex.scale.ota.jieli;

import com.dravanex.scale.model.BleScale;

/**
 * Tracks whether a firmware upgrade is running.
 */
public class OtaEventUtil {
    public static volatile boolean isInOta;

    /**
     * The upgrade of the scale stopped before it completed.
     */
    public static void onOtaFail(BleScale bleScale) {
        isInOta = false;
    }
}
